/*
 * Holds one mutable Position and a facing for a scene object. setPosition updates the stored
 * Position in place and, unless notNotify is true, reports the old and new positions with the
 * facing to the object's current scene. Facing starts as NONE and is not changed here.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

public class SceObjPosCmpntSkeleton implements SceObjPosCmpnt {

    private SceneObject sceneObject ;
    private Position position ;
    private Face face ;

    public SceObjPosCmpntSkeleton(SceneObject sceneObject) {
        this.sceneObject = sceneObject;

        // Starts at x -1, z -1 until the first setPosition.
        position = new Position(-1,-1);
        face = Face.NONE ;
    }

    @Override
    public SceneObject getSceneObject() {
        return sceneObject;
    }

    @Override
    public Position getPosition() {
        return position;
    }

    @Override
    public Face face() {
        return face;
    }

    @Override
    public void setPosition(boolean notNotify, float x, float y, float z, boolean jump) {
        // prePos is captured before set because set changes the stored object in place, and
        // afterSetPosition needs both the old and new positions.
        Position prePos = position.copy();
        position.set(x,y,z);
        if(!notNotify){
            // Notifying requires the object to be in a scene, since getCurScene is dereferenced
            // directly.
            sceneObject.getCurScene().afterSetPosition(sceneObject,prePos,position,face);
        }
    }
}
