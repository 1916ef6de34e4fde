/*
 * Builds the position component for a user scene object, passing only the scene object and no move
 * components.
 */
package com.fenmelor.core.scene.geography.position.cmpnt;

import com.fenmelor.core.scene.geography.position.IndSceObjPosCmpntSkeleton;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public class UserSceObjPosCmpnt extends IndSceObjPosCmpntSkeleton {

	public UserSceObjPosCmpnt(IndSceneObject sceneObject) {
		// Unlike the NPC variant, no work type is set here, so it stays whatever the skeleton
		// leaves it as.
		super(sceneObject);
	}
}
