package com.fenmelor.core.scene.geography.position;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a move type: the patrol radius for PAROL_RANGE and the way points, each "x:z", for
 * PARAL_STRAIGNHT. A new define has radius 0 and no way points.
 */
public class MoveTypeDefine {
    private double radius;
    private List<String> wayPoint = new ArrayList<>();

    public double getRadius() {
        return radius;
    }

    public List<String> getWayPoint() {
        return wayPoint;
    }
}
