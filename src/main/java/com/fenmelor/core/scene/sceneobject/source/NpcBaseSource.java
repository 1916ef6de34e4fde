/*
 * Default source, reporting SourceType.None and carrying no data.
 */
package com.fenmelor.core.scene.sceneobject.source;

public class NpcBaseSource implements NpcSource {

	@Override
	public SourceType getSourceType() {
		return SourceType.None;
	}
}
