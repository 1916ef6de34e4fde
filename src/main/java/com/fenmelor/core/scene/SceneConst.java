/*
 * Two shared scene constants: a long zero named for NPC auto creation, and -1 as the scene id for
 * no scene.
 */
package com.fenmelor.core.scene;

public class SceneConst {
	public static final long NPC_AUTO_CREATOR = 0L;
	public static final int NONE_SCENE_ID = -1;
}
