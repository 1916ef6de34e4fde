/*
 * Adds scene-tick listening to the position component, plus a set of move components keyed by
 * MoveType, one of which is active and drives the host's movement.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.schedule.ListenSceneTick;

public interface IndSceObjPosCmpnt extends SceObjPosCmpnt, ListenSceneTick {

    @Override
    void onTick(Scene scene);

    boolean supportMoveType(MoveType moveType);

    MoveComponent getWorkComponent();

    MoveType getWorkType();

    boolean setWorkType(MoveType moveType);

}
