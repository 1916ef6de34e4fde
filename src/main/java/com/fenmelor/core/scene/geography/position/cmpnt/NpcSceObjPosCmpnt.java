/*
 * Builds the position component for an NPC scene object from a scene object and its move
 * components, setting the work type from the first move component's type.
 */
package com.fenmelor.core.scene.geography.position.cmpnt;

import com.fenmelor.core.scene.geography.position.IndSceObjPosCmpntSkeleton;
import com.fenmelor.core.scene.geography.position.MoveComponent;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public class NpcSceObjPosCmpnt extends IndSceObjPosCmpntSkeleton {

	public NpcSceObjPosCmpnt(IndSceneObject sceneObject, MoveComponent... moveComponents) {
		super(sceneObject, moveComponents);
		// At least one move component must be passed: with none, index 0 throws
		// ArrayIndexOutOfBoundsException before the work type is set.
		setWorkType(moveComponents[0].getMoveType());
	}
}
