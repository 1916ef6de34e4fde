/*
 * Source marking an NPC as a field boss; it carries no data.
 */
package com.fenmelor.core.scene.sceneobject.source;

public class FieldBossSource implements NpcSource {

	@Override
	public SourceType getSourceType() {
		return SourceType.FieldBoss;
	}
}
