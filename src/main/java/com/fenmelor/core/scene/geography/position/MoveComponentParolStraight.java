/*
 * Walks a fixed loop of waypoints read from the move definition, heading to each point in turn and
 * wrapping back to the start.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public class MoveComponentParolStraight extends MoveComponentByDest {

    private Position[] line;
    private int index;

    public MoveComponentParolStraight(IndSceneObject host, MoveTypeDefine moveTypeDefine) {
        super(host);

        this.line = new Position[moveTypeDefine.getWayPoint().size()];
        for(int i = 0;i<line.length;i++){
            String point = moveTypeDefine.getWayPoint().get(i);
            // Each entry must be "x:z"; a missing part or a non-numeric value throws during
            // construction.
            String[] xAndZ = point.split(":");
            line[i] = new Position(
                    Float.parseFloat(xAndZ[0]),
                    Float.parseFloat(xAndZ[1])
            );
        }
        // Starting at index 1 makes the first leg target the second waypoint.
        index = 1;
    }

    @Override
    Position getNextDestination() {
        // The index wraps after being read, so with three points the destinations run 1, 2, 0, 1
        // and so on.
        int temp = index++;
        if(index >= line.length) {
            index = 0;
        }
        return line[temp];
    }

    @Override
    public MoveType getMoveType() {
        return MoveType.PARAL_STRAIGNHT;
    }
}
