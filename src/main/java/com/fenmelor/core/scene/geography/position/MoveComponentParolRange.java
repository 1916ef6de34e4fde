/*
 * Patrols around the spot where the host joined the scene. Each leg heads to a random point within
 * the configured radius of that fixed center, at the center's height. The constructor sets 333 ms
 * as the rest time between steps.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public class MoveComponentParolRange extends MoveComponentByDest {

    private Position center;
    private double radius;

    public MoveComponentParolRange(IndSceneObject host, MoveTypeDefine moveTypeDefine,
                                   Position joinPos) {
        super(host);

        radius = moveTypeDefine.getRadius();
        center = joinPos.copy();
        restTime = 333L;
    }

    @Override
    Position getNextDestination() {
        double randomRadius =
                RandomUtil.avgRandom(0,radius);
        double randomAngle =
                RandomUtil.avgRandom(0,2*Math.PI);
        // Math.ceil rounds each offset upward, for example 2.3 becomes 3 and -2.3 becomes -2, so a
        // target can lie up to one unit beyond the radius on each axis.
        int dirX = (int) Math.ceil(randomRadius * Math.cos(randomAngle));
        int dirZ = (int) Math.ceil(randomRadius * Math.sin(randomAngle));
        return new Position(
                center.getX()+dirX,
                center.getY(),
                center.getZ()+dirZ
        );
    }

    @Override
    public MoveType getMoveType() {
        return MoveType.PAROL_RANGE;
    }

}
