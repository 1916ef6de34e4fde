/*
 * Narrows a scene object's position component to the independent-position kind.
 */
package com.fenmelor.core.scene.sceneobject.base;

import com.fenmelor.core.scene.geography.position.IndSceObjPosCmpnt;

/** * 
 * 功能描述: 独立位置信息的SCE--OBJ
 */
public interface IndSceneObject extends SceneObject {	
	
	@Override
	IndSceObjPosCmpnt getSceObjPosCmpnt();
	
}
