/*
 * Moves the host in straight steps toward a destination. When a leg starts, toword computes a
 * per-step offset of the host's speed along the direction, and how many whole steps fit in the
 * distance. Each getNextPosition call adds that offset and counts down. When no steps remain, or
 * the next point is invalid for the scene, the host is told to stop. Subclasses pick destinations,
 * and the component is working as soon as it is constructed.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.common.util.MathUtil;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public abstract class MoveComponentByDest extends MoveComponentSkeleton {

    private int count = 0;
    private float dx,dz;

    public MoveComponentByDest(IndSceneObject host) {
        super(host,true);
    }

    @Override
    void doIt() {
        toword(getNextDestination());
    }

    @Override
    void _setTarget(Object...motionTarget) {
        // Expects two Float arguments, x then z; any other argument types fail the cast.
        toword(new Position((float)motionTarget[0],
                (float)motionTarget[1]));
    }

    private void toword(Position destination){
        IndSceneObject host = getHost();
        Position prePos = host.getPosition();
        Position direct = new Position(
                destination.getX()-prePos.getX(),
                destination.getZ()-prePos.getZ()
        );
        double angle = MathUtil.atan(direct.getX(), direct.getZ());

        dx = (float) (host.getSpeed() * Math.cos(angle));
        dz = (float) (host.getSpeed() * Math.sin(angle));

        // Whole steps only, for example a distance of 10 at speed 3 gives count 3, which covers 9
        // units and leaves the remainder unwalked.
        count = (int) (Math.sqrt(
                        direct.getX() * direct.getX()
                        + direct.getZ() * direct.getZ()
                ) / host.getSpeed());

    }

    @Override
    Position getNextPosition() {
        // Zero steps left, from a finished leg or a destination closer than one step, returns
        // null; the skeleton then clears hasDoIt, so the next working tick plans a new
        // destination.
        if(count <= 0){
            onStop();
            return null;
        }
        IndSceneObject host = getHost();
        Position prePos = host.getPosition();
        Scene scene = host.getCurScene();
        if(scene == null){
            return null;
        }
        // Height is carried over unchanged; only x and z advance.
        Position curPosition = new Position(
                prePos.getX()+dx,
                prePos.getY(),
                prePos.getZ()+dz
        );

        // A step that leaves the valid area cancels the rest of the leg instead of clamping to the
        // edge.
        if(!scene.isValid(curPosition.getX(),
                curPosition.getZ())){
            count = 0 ;
            onStop();
            return null;
        }

        count --;
        return curPosition;
    }

    private void onStop(){
        getHost().stopMove();
    }

    abstract Position getNextDestination();

}
