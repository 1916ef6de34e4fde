/*
 * Records where an NPC came from; each implementation reports one fixed SourceType.
 */
package com.fenmelor.core.scene.sceneobject.source;

public interface NpcSource {

	public enum SourceType {
		None,
		ServerTask,
		FieldBoss
		;
	}

	public SourceType getSourceType();
}
