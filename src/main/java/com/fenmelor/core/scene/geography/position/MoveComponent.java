/*
 * One movement strategy bound to a host: it is switched on or off, may be given a target, and is
 * asked each tick to advance the host's position.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public interface MoveComponent{

    MoveType getMoveType();

    IndSceneObject getHost();

    void setHost(IndSceneObject host);

    boolean freshPosition();

    boolean switchOn();

    boolean switchOff();

    boolean isWorking();

    void reset();

    boolean setTarget(Object...motionTarget);

    int getSpeed();

}
