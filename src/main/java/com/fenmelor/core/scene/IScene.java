/*
 * Contract for a scene: identity and definition lookup, revive position and cost for a given user,
 * the observers and scene objects it holds, view queries around a position, and conversion between
 * pixel, unit and grid coordinates. Callers such as BattleHandler use it to find NPC objects by id
 * and to list the NPCs in a scene.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.util.Pair;
import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.FilterType;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.socketserver.user.User;

import java.util.Collection;

public interface IScene {
	public int getId();

	public int getDefineId();

    public String getName();

    public SceneType getSceneType();

    public SceneCityType getSceneCityType();

    public SceneDefine getSceneDefine();

    public FilterType getFilterType();
    
    /**
     * 获取复活点
     * @param user
     * @return
     */
    public Position getRevivePos(User user);
    
    /**
     * 获取复活消耗
     * @param user
     * @return
     */
    public String getReviveCost(User user);

    public boolean hasObserver();

    public int getObserverCount();

    public Collection<SceneObserver> getObserver();

    public boolean addSceneObject(SceneObject creature);

    public boolean removeSceneObject(SceneObject creature);

    public Collection<SceneObject> getSceneObjects();
    
    public Collection<NpcObject> getNpcObjects();

    public Collection<SceneObject> getGlobalObjects();

    /**
     * Looks an object up by its long id; BattleHandler treats a null result as "not an NPC".
     */
    public SceneObject getSceneObject(long creatureId);

    public Collection<SceneObject> getViewObjects(Position pos);

    public Collection<SceneObserver> getViewObservers(Position pos);

    public int getSceneObjectCount();

    public boolean isNearBy(Position pos1, Position pos2);

    public boolean isValid(float pixelX, float pixelY);

    /**
     * Both parse methods return an x and y pair of integers from pixel coordinates;
     * parseUnitToPixel goes the other way and returns a Position.
     */
    public Pair<Integer, Integer> parsePixelToUnit(float pixelX, float pixelY);

    public Pair<Integer, Integer> parsePixelToGrid(float pixelX, float pixelY);
    public Position parseUnitToPixel(int unitX, int unitY);
    
    /**
     * Results are written into the three collections the caller passes in rather than returned.
     */
    public void classifyObjects(Position pos1, Position pos2, Collection<SceneObject> out, Collection<SceneObject> enterView, Collection<SceneObject> leaveView);

	void afterSetPosition(SceneObject sceObj, Position oldPos, Position pos, Face face);
}
