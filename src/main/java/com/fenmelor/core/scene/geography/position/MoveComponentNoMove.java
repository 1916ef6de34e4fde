/*
 * An inert component identical to MoveComponentNone except that it reports NOMOVE, the default the
 * position skeleton installs.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public class MoveComponentNoMove extends MoveComponentNone {

    public MoveComponentNoMove(IndSceneObject host) {
        super(host);
    }

    @Override
    public MoveType getMoveType() {
        return MoveType.NOMOVE;
    }
}
