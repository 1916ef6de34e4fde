/*
 * Acts as a single entry point for scene work: it moves users in and out of scenes, moves them and
 * makes them jump, creates and removes NPCs, creates battle NPCs, toggles the client-scene flag
 * and sets scene variables. The user handlers share one pattern. They read the current scene and a
 * copy of the position before any change, do the work through SceneHandler, SceneNotify or the
 * observer, and then pass the old values to SceneLocal when notifyHandler is false. Battle NPCs
 * whose define has a positive sceneCapacity are recorded in a nested map, so that
 * createLimitBattleNpc can count them per scene and define.
 */
package com.fenmelor.core.scene;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.CoreExtension;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.MonstCreatParam;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcManager;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.scene.sceneobject.source.NpcSource;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.JoinCliSceneEvent;
import com.fenmelor.socketserver.event.LeaveCliSceneEvent;
import com.fenmelor.socketserver.user.User;
import com.fenmelor.socketserver.user.UserAllPropHelper;
import com.fenmelor.socketserver.user.UserPropKeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SceneService {

    public static SceneService instance = new SceneService();

    /**
     * Maps scene id to battle NPC define id to MonstObject key to MonstObject. Only defines with
     * sceneCapacity > 0 are stored here, so the size of an innermost map is the live count that
     * createLimitBattleNpc checks against the capacity.
     */
    private final Map<Integer, Map<Integer, Map<Integer, MonstObject>>> scene_btlNpcId2Map;

    private SceneService() {
        scene_btlNpcId2Map = new ConcurrentHashMap<>();
    }

    /**
     * Builds a join message, lets SceneNotify.pullbackPosition fill it with the target point, and
     * broadcasts it only when sendBroadcast is set. The scene is looked up only in that branch. y
     * is fixed at -128 rather than taken from the caller.
     */
    public void handlerJoinScene(User operator, int sceneId, float xPix, float zPix, boolean sendBroadcast, boolean notifyHandler) {
        SceneObserver userProxy = SceneLocal.instance().getUserSceneProxy(operator);

        // Scene and position are captured before anything changes, so onUserUpdatePosition at the
        // end gets the pre-join values.
        Scene oldScene = userProxy.getCurScene();
        Position oldPosition = userProxy.getPosition().copy();

        final float yPix = -128;

        IParamObject joinMsg = ParamObjectBuilderHelper.build();
        SceneNotify.pullbackPosition(operator, sceneId, xPix, yPix, zPix, joinMsg);

        if (sendBroadcast) {
            Scene scene = SceneManager.instance.getScene(sceneId);
            SceneNotify.notifyJoinScene(operator, scene.getDefineId(), scene.getId(), xPix, yPix, zPix, joinMsg);
        }

        // The flag is inverted: SceneLocal is told about the position change only when
        // notifyHandler is false.
        if (!notifyHandler) {
            SceneLocal.instance().onUserUpdatePosition(oldScene, oldPosition, userProxy, false);
        }
    }

    /**
     * Runs the leave through SceneHandler and always answers the user with LEAVE_SCENE carrying
     * the result id, failures included. It then reports the pre-leave scene and position to
     * SceneLocal when notifyHandler is false.
     */
    public void handlerLeaveScene(User leaveUser, boolean notifyHandler) {

        SceneObserver userProxy = SceneLocal.instance().getUserSceneProxy(leaveUser);

        Scene oldScene = userProxy.getCurScene();
        Position oldPosition = userProxy.getPosition().copy();

        ResultConst result = SceneHandler.instance.leaveScene(userProxy);
        ResponseHeader responseHeader = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.LEAVE_SCENE, (byte) 0, result.getId());
        ServerService.sendResponse(leaveUser, responseHeader, null);

        if (!notifyHandler) {
            SceneLocal.instance().onUserUpdatePosition(oldScene, oldPosition, userProxy, false);
        }
    }

    /**
     * Applies the move through SceneHandler and then answers the mover with a NOTIFY_MOVE message.
     * The message holds parallel lists id, types, x, y and z, each with exactly one entry at index
     * 0 describing this user. It carries the requested coordinates, not ones read back from the
     * proxy.
     */
    public void handlerMove(User moveUser, int sceneId, float xPix, float yPix, float
            zPix, boolean notifyHandler) {

        SceneObserver userProxy = SceneLocal.instance().getUserSceneProxy(moveUser);

        Scene oldScene = userProxy.getCurScene();
        Position oldPosition = userProxy.getPosition().copy();

        SceneHandler.instance.move(userProxy, sceneId, xPix, yPix, zPix);

        ResponseHeader responseHeader = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_MOVE, (byte) 0, ResultConst.SUCCESS.getId());

        IParamObject message = ParamObjectBuilderHelper.build();
        List<Long> ids = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        List<Float> xs = new ArrayList<>();
        List<Float> ys = new ArrayList<>();
        List<Float> zs = new ArrayList<>();

        message.putInt("sceneId", sceneId);
        message.putList("id", ids);
        message.putList("x", xs);
        message.putList("y", ys);
        message.putList("z", zs);
        message.putList("types", types);

        ids.add(userProxy.getUserObject().getKeyId());
        types.add((int) userProxy.getUserObject().getSceneObjType().getType());
        xs.add(xPix);
        ys.add(yPix);
        zs.add(zPix);

        ServerService.sendResponse(moveUser, responseHeader, message);

        if (!notifyHandler) {
            SceneLocal.instance().onUserUpdatePosition(oldScene, oldPosition, userProxy, false);
        }
    }

    /**
     * Re-joins the user to the same scene at the new point, then asks the scene to sort objects
     * into remove, update and add lists by comparing the old and new positions. Only the remove
     * and add lists are sent to the jumping user.
     */
    public void handlerJump(User operator, float xPix, float yPix, float zPix, boolean notifyHandler) {

        SceneObserver userProxy = SceneLocal.instance().getUserSceneProxy(operator);

        Scene curScene = userProxy.getCurScene();
        Position oldPosition = userProxy.getPosition().copy();

        // The old position has to be read before this call, because classifyObjects needs both the
        // old and the new position.
        userProxy.joinScene(curScene, xPix, yPix, zPix, false);
        Position newPosition = userProxy.getPosition().copy();

        Collection<SceneObject> removeList = new ArrayList<>();
        Collection<SceneObject> updateList = new ArrayList<>();
        Collection<SceneObject> addList = new ArrayList<>();
        curScene.classifyObjects(oldPosition, newPosition, removeList, updateList, addList);

        SceneNotify.notifyJumpToSelf(operator, removeList, addList, xPix, yPix, zPix);

        if (!notifyHandler) {
            // Unlike the other handlers, this one passes true as the last argument to
            // onUserUpdatePosition.
            SceneLocal.instance().onUserUpdatePosition(curScene, oldPosition, userProxy, true);
        }
    }

    public Scene createScene(User creator, int sceneDefineId, String sceneName, ISceneComponent... conponents) {
        return SceneManager.instance.createScene(creator, sceneDefineId, sceneName, conponents);
    }

    /**
     * Returns null when the define id is unknown, when the define fails to create an NPC, when the
     * scene id is unknown, or when (xPix, zPix) is not valid in the scene. A null creator is
     * recorded under SceneConst.NPC_AUTO_CREATOR.
     */
    public NpcObject createNpc(User creator, NpcSource source, int npcId, int sceneId, float xPix, float zPix, IObjectComponent... conponents) {
        NpcDefine npcDefine = NpcCatolog.instance.getNpcDefine(npcId);
        if (npcDefine == null) {
            return null;
        }

        long ownerId = creator == null ? SceneConst.NPC_AUTO_CREATOR : creator.getUserId();
        NpcObject npcObject = npcDefine.createNpcAndJoin(ownerId, source, null, conponents);
        Scene scene = SceneManager.instance.getScene(sceneId);
        if (npcObject == null || scene == null || !scene.isValid(xPix, zPix)) {
            return null;
        }

        npcObject.joinScene(scene, xPix, -128, zPix);

        return npcObject;
    }

    /**
     * Returns false when either the scene or the object id is missing. Otherwise the object is
     * asked to leave its scene and true is returned.
     */
    public boolean removeSceneObject(int sceneId, long npcId) {
        Scene scene = SceneManager.instance.getScene(sceneId);
        if (scene == null) {
            return false;
        }

        SceneObject sceObj = scene.getSceneObject(npcId);
        if (sceObj == null) {
            return false;
        }

        sceObj.leaveScene();
        return true;
    }

    /**
     * Fills in defaults before refreshing the NPC into a scene. A null creator becomes
     * NPC_AUTO_CREATOR, a null scene id becomes a random scene from the define, and null
     * components become an empty array. A position is built only when both x and z are given;
     * otherwise null is passed. Auto-removal is set up only when a remove time is present. The NPC
     * is finally registered for capacity counting.
     */
    public MonstObject createBattleNpc(MonstCreatParam makeParam) {
        SceneMonstDefine btlNpcDefine = NpcCatolog.instance.getBattleNpcDefine(makeParam.getBtlNpcId());

        MonstObject btlNpc = NpcManager.instance.getSceneMonstNotNull(makeParam.getCreator() == null ? SceneConst.NPC_AUTO_CREATOR : makeParam.getCreator().getUserId(),
                btlNpcDefine, null, makeParam.getLvParam());

        int freshSceneId = makeParam.getSceneId() == null ? btlNpcDefine.randomSceneId() : makeParam.getSceneId();
        Position position = null;
        IObjectComponent[] conponents = makeParam.getComponents() == null ? new IObjectComponent[0] : makeParam.getComponents();
        if (makeParam.getxPix() != null && makeParam.getzPix() != null) {
            position = new Position(makeParam.getxPix(), makeParam.getzPix());
        }

        if (makeParam.getRemoveMillion() != null) {
            btlNpc.setAutoReomve(makeParam.getRemoveMillion(), makeParam.getRemoveCallBack());
        }

        btlNpc.refreshNpcAndJoin(makeParam.getCreator(), makeParam.getSource(), freshSceneId, position, conponents);

        this.addBattleNpc(btlNpc);

        return btlNpc;
    }

    /**
     * Is synchronized, so the count-then-create sequence of one caller of this method cannot
     * interleave with another caller of it. For example, with sceneCapacity 3 and three NPCs
     * already recorded for that scene and define, it returns BTLNPC_SCNENE_MAX and creates
     * nothing. A capacity of 0 or less skips the check.
     */
    public synchronized RefreshBtlNpcResult createLimitBattleNpc(MonstCreatParam makeParam) {
        SceneMonstDefine btlNpcDefine = makeParam.getSceneMonstDefine();
        //查找场景和数量
        Integer sceneId = makeParam.getSceneId();
        if (sceneId == null) {
            // The chosen scene is written back into makeParam, so that createBattleNpc spawns in
            // the scene that was counted instead of drawing another random one.
            sceneId = btlNpcDefine.randomSceneId();
            makeParam.setSceneId(sceneId);
        }

        if (btlNpcDefine.sceneCapacity > 0 &&
                SceneService.instance.getMonstObjectNum2Scene(sceneId, btlNpcDefine.id) >= btlNpcDefine.sceneCapacity) {

            return new RefreshBtlNpcResult(ResultConst.BTLNPC_SCNENE_MAX);
        }

        MonstObject battleNpc = createBattleNpc(makeParam);

        return new RefreshBtlNpcResult().setSceneMonst(battleNpc);
    }

    /**
     * Removes the NPC's own NPCs first, then its capacity record. It throws
     * UnsupportedOperationException when the entry stored under its key is not this same instance,
     * including when nothing was stored.
     */
    public void removeBattleNpc(MonstObject battleContext) {
        battleContext.removeAllNpc();

        if (battleContext.getBtlNpcDefine().sceneCapacity > 0) {
            Map<Integer, MonstObject> map = this.getMonstObjectMap2Scene(battleContext.getSceneId(), battleContext.getBtlNpcDefine().id);
            MonstObject feedback = map.remove(battleContext.getKey());
            if (feedback != battleContext) {
                throw new UnsupportedOperationException();
            }
        }
    }


    private void addBattleNpc(MonstObject battleContext) {
        if (battleContext.getBtlNpcDefine().sceneCapacity > 0) {
            Map<Integer, MonstObject> map = this.getMonstObjectMap2Scene(battleContext.getSceneId(), battleContext.getBtlNpcDefine().id);
            map.put(battleContext.getKey(), battleContext);
        }
    }

    /**
     * Lazily creates both map levels. When two threads race, putIfAbsent returns the map the other
     * thread inserted first. The loser then adopts that map and drops its own, so both threads
     * write into one shared inner map.
     */
    private Map<Integer, MonstObject> getMonstObjectMap2Scene(int sceneId, int btNpcId) {
        Map<Integer, Map<Integer, MonstObject>> npc_map = scene_btlNpcId2Map.get(sceneId);
        if (npc_map == null) {
            npc_map = new ConcurrentHashMap<>();
            Map<Integer, Map<Integer, MonstObject>> feedback = scene_btlNpcId2Map.putIfAbsent(sceneId, npc_map);
            if (feedback != null) {
                npc_map = feedback;
            }
        }

        Map<Integer, MonstObject> id_map = npc_map.get(btNpcId);
        if (id_map == null) {
            id_map = new ConcurrentHashMap<>();
            Map<Integer, MonstObject> feedback = npc_map.putIfAbsent(btNpcId, id_map);
            if (feedback != null) {
                id_map = feedback;
            }
        }
        return id_map;
    }

    public ResultConst setVariable(SceneObserver userProxy, String key, String value, boolean autoNotify) {
        return SceneHandler.instance.setVariable(userProxy, key, value, autoNotify);
    }

    /**
     * Sets the CLIENT_SCENE property to true, then fires JoinCliSceneEvent, and always reports
     * success.
     */
    public ResultConst joinClientScene(User user) {
        UserAllPropHelper.setUserProp(user, UserPropKeys.CLIENT_SCENE, true, true);

        BasicEventDispatcher.instance.dispatchEvent(new JoinCliSceneEvent(user));

        return ResultConst.SUCCESS;
    }

    public ResultConst leaveClientScene(User user) {
        // The leave event fires only when removeUserProp returns Boolean.TRUE. A null or false
        // return dispatches nothing, yet SUCCESS is still returned.
        Boolean ret = UserAllPropHelper.removeUserProp(user, UserPropKeys.CLIENT_SCENE, true);
        if (ret != null && ret) {
            BasicEventDispatcher.instance.dispatchEvent(new LeaveCliSceneEvent(user));
        }

        return ResultConst.SUCCESS;
    }

    public boolean isInClientScene(User user) {
        // The lambda supplies false as the fallback value, so a user without the property reads as
        // not being in a client scene.
        return UserAllPropHelper.<Boolean>getUserPropNotNull(user, UserPropKeys.CLIENT_SCENE, true, u -> false);
    }

    /**
     * Stores the variable on the object first. Viewers are notified only if the object is
     * currently in a scene; otherwise the value is set silently.
     */
    public void setVariable(SceneObject sceneObject, String key, String value) {
        sceneObject.setVariable(key, value);

        Scene scene = sceneObject.getCurScene();
        if (scene != null) {
            SceneNotify.notifyUserVariable(true, scene.getViewObjects(sceneObject.getPosition()), sceneObject, scene.getId(), key);
        }
    }

    /**
     * Going through getMonstObjectMap2Scene means that counting a scene and define pair not seen
     * before creates empty maps for it. In that case the count is 0.
     */
    public int getMonstObjectNum2Scene(int sceneId, int btlNpdId) {
        int number = this.getMonstObjectMap2Scene(sceneId, btlNpdId).size();
        LoggerUtil.debug(String.format("sceneId[%d] btlNpdId[%d] number is : %d ", sceneId, btlNpdId, number));
        return number;
    }

}
