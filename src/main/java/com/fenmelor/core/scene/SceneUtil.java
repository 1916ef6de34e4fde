/*
 * Holds static scene helpers: picking a random walkable or valid point, testing whether two
 * observers can see each other, and averaging a team's level.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.util.Pair;
import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.local.common.CommonLocal;
import com.fenmelor.core.scene.geography.IMap;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public class SceneUtil {

    /**
     * Tries up to 10 random map units. If none of them is walkable, it scans every unit in order,
     * x outer and z inner, and returns the first walkable one. It returns null only when the map
     * has no walkable unit.
     */
    public static Position randomPosition(Scene scene) {
        IMap map = scene.getSceneDefine().mapRef.getData();

        int xMin = map.getUnitXMin();
        int xMax = map.getUnitXMax();
        int zMin = map.getUnitZMin();
        int zMax = map.getUnitZMax();

        int xUint, zUint;

        for (int i = 0; i < 10; ++i) {
            xUint = RandomUtil.avgRandom(xMin, xMax);
            zUint = RandomUtil.avgRandom(zMin, zMax);
            if (map.walkable(xUint, zUint)) {
                return scene.parseUnitToPixel(xUint, zUint);
            }
        }

        for (xUint = xMin; xUint <= xMax; ++xUint) {
            for (zUint = zMin; zUint <= zMax; ++zUint) {
                if (map.walkable(xUint, zUint)) {
                    return scene.parseUnitToPixel(xUint, zUint);
                }
            }
        }

        return null;
    }


    /**
     * Samples inside the rectangle from (xPix, zPix) to (xPix + width, zPix + height) up to 10
     * times. After a warning it steps through the rectangle by the map's unit lengths. For
     * example, with xPix 100, width 50 and a unit length of 10, it scans x = 100, 110, …, 150. It
     * returns null when no valid point is found.
     */
    public static Position randomPosition(Scene scene, float xPix, float zPix, float width, float height) {

        float xPix2 = xPix + width;
        float zPix2 = zPix + height;
        float x, z;

        for (int i = 0; i < 10; ++i) {
            x = (float) RandomUtil.avgRandom(xPix, xPix2);
            z = (float) RandomUtil.avgRandom(zPix, zPix2);
            if (scene.isValid(x, z)) {
                return new Position(x, z);
            }
        }

        LoggerUtil.warn("Monst Get Random Point Failed, Try Get It Order!!!!!!!!");

        IMap map = scene.getSceneDefine().mapRef.getData();
        for (x = xPix; x <= xPix2; x += map.getXUnitLength()) {
            for (z = zPix; z <= zPix2; z += map.getZUnitLength()) {
                if (scene.isValid(x, z)) {
                    return new Position(x, z);
                }
            }
        }
        return null;
    }

    /**
     * Two observers see each other only when they are in the same non-null scene and their grid
     * cells differ by at most 1 on each axis. For example, grids (3,4) and (4,5) can see each
     * other, while (3,4) and (5,4) cannot.
     */
    public static boolean canView(SceneObserver observer1, SceneObserver observer2) {
        Scene scene1 = observer1.getCurScene();
        Scene scene2 = observer2.getCurScene();

        if (scene1 == null || !scene1.equals(scene2)) {
            return false;
        }

        Position pos1 = observer1.getPosition();
        Position pos2 = observer2.getPosition();
        Pair<Integer, Integer> grid1 = scene1.parsePixelToGrid(pos1.getX(), pos1.getZ());
        Pair<Integer, Integer> grid2 = scene2.parsePixelToGrid(pos2.getX(), pos2.getZ());

        int xDif = grid1.first() - grid2.first();
        int zDif = grid1.second() - grid2.second();

        return -1 <= xDif && xDif <= 1 && -1 <= zDif && zDif <= 1;
    }

    /**
     * Averages the user's own level together with the levels of the users returned by
     * getFollowedUser(false). The count starts at 1, so the divisor is never zero. Integer
     * division truncates, so levels 10 and 11 give 21 / 2 = 10.
     */
    public static int getTeamAverageLevel(SceneObserver userProxy) {
        List<User> members = userProxy.getFollowedUser(false);
        int sumLv = CommonLocal.instance().getUserLevel(userProxy.asUser());
        int sumCount = 1;
        for (User u : members) {
            sumLv += CommonLocal.instance().getUserLevel(u);
            sumCount++;
        }

        int avarageLv = sumLv / sumCount;

        return avarageLv;
    }

}
