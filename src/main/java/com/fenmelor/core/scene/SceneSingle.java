/*
 * Implements a scene with no spatial partitioning: every object counts as global and visible, all
 * positions fall in grid (0, 0), and every move is broadcast to all objects in the scene. Whether
 * the scene removes itself when empty comes from the define's autoRemove flag. The constructor
 * registers the scene with the scene schedule manager so that it receives ticks.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.util.Pair;
import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.schedule.SceneScheduleManager;

import java.util.Collection;

/**
 * @brief : 单一场景
 */
public class SceneSingle extends SceneSkeleton {

    public SceneSingle(int id, String name, SceneDefine sceneDefine, ISceneComponent... conponents) {
        super(id, name, sceneDefine, sceneDefine.autoRemove, conponents);
        SceneScheduleManager.getInstance().addScene(this);
    }

    @Override
    public Collection<SceneObject> getGlobalObjects() {
        return this.getSceneObjects();
    }

    @Override
    public Pair<Integer, Integer> parsePixelToGrid(float xPix, float zPix) {
        // Every point maps to grid (0, 0). SceneUtil.canView therefore sees any two observers in
        // the same single scene as neighbours, since both grid differences are 0.
        return new Pair<>(0, 0);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.PeaceBase;
    }

    @Override
    public void afterSetPosition(SceneObject sceObj, Position oldPosition, Position newPosition, Face originAngle) {
        SceneNotify.notifyMoveToOther(new ObserverSet(this.getSceneObjects()), sceObj, newPosition.getX(), newPosition.getY(), newPosition.getZ(), this.getId());
    }

    /**
     * The body is empty, so the three lists come back as they were passed. handlerJump then sends
     * the jumper empty remove and add lists for this scene type.
     */
    @Override
    public void classifyObjects(Position old, Position newPosition, Collection<SceneObject> remove, Collection<SceneObject> update, Collection<SceneObject>
            add) {

    }
}
