/*
 * Read and write access to a scene object's position and facing; setPosition can update silently
 * or notify the object's scene.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

public interface SceObjPosCmpnt {

    SceneObject getSceneObject();

    Position getPosition();

    Face face();

    void setPosition(boolean notNotify, float x, float y, float z, boolean jump);

}
