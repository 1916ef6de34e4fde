/*
 * Wanders randomly near the host. Each leg picks a point within the radius of the current center.
 * Any point the scene accepts becomes the new center, so the wandering area drifts along with the
 * host rather than staying at the join position.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public class MoveComponentUserRange extends MoveComponentByDest {

    private Position center;
    private double radius;

    public MoveComponentUserRange(IndSceneObject host,
                                  double radius,Position joinPos) {
        super(host);
        this.radius = radius;
        this.center = joinPos.copy();
    }

    @Override
    Position getNextDestination() {
        // When CoreLocal's validAutoMove rejects the owner id, the leg heads back to the center
        // instead of a random point.
        if(!CoreLocal.instance().validAutoMove(
                getHost().getOwnerId())){
            return center.copy();
        }
        double randomRadius =
                RandomUtil.avgRandom(0,radius);
        double randomAngle =
                RandomUtil.avgRandom(0,2*Math.PI);
        int dirX = (int) Math.ceil(randomRadius * Math.cos(randomAngle));
        int dirZ = (int) Math.ceil(randomRadius * Math.sin(randomAngle));
        Position position = new Position(
                center.getX()+dirX,
                center.getY(),
                center.getZ()+dirZ
        );
        Scene scene = getHost().getCurScene();
        if(scene == null){
            // Without a scene no random point is checked, and the leg simply targets the center.
            return center.copy();
        }
        // An invalid point is still returned, and the center stays put; MoveComponentByDest then
        // stops the walk at the first step that leaves the valid area.
        if(scene.isValid(position.getX(), position.getZ())){
            center = position;
        }
        return position;
    }

    @Override
    public MoveType getMoveType() {
        return MoveType.USER_RANGE;
    }
}
