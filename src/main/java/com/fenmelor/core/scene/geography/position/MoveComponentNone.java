/*
 * An inert movement strategy: it never reports working, never yields a position and ignores
 * targets, so setTarget on it always returns false.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public class MoveComponentNone extends MoveComponentSkeleton {

    public MoveComponentNone(IndSceneObject host) {
        super(host);
    }

    @Override
    public boolean isWorking() {
        return false;
    }

    @Override
    void doIt() {

    }

    @Override
    Position getNextPosition() {
        return null;
    }

    @Override
    public MoveType getMoveType() {
        return MoveType.MOVE_NONE;
    }

    @Override
    public boolean freshPosition() {
        // Returns true without the working check, so a tick on this component counts as handled
        // while changing nothing.
        return true;
    }

    @Override
    void _setTarget(Object... motionTarget) {

    }
}
