/*
 * Builds scene notification messages and sends them to clients through ServerService.sendResponse:
 * joins, leaves, moves, stop-moves, variable changes, character changes, battle NPC info and
 * removal, and teleport jumps. Most methods first pick recipients by calling SceneObserver.filter,
 * replaceToFilter or removeFromFilter, and only those calls returning true cause a client to be
 * told. Each message is an IParamObject holding the sceneId plus parallel lists such as id and
 * types, where index i of every list describes the same object. fillSceneObjectView is the shared
 * path that turns a collection of scene objects into view entries for one observer, used by join,
 * jump and full join-message building.
 */
package com.fenmelor.core.scene;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreExtension;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.scene.sceneobject.user.CharacterChangeType;
import com.fenmelor.core.scene.sceneobject.user.UserObject;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has only static methods and no fields, so each call builds its own header and message and shares
 * nothing between calls.
 */
public class SceneNotify {

    /**
     * 通知其他玩家自己加入场景
     *
     * @param oldObservers
     * @param sceneObj
     * @param sceneId
     */
    public static void notifyJoinToOther(Collection<SceneObserver> oldObservers, SceneObject sceneObj, int sceneId) {
        // With no candidate observers the method returns before building any header or message.
        if (oldObservers.size() <= 0) {
            return;
        }
        // One header and one message are built and sent unchanged to every chosen observer, since
        // the payload describes only the joining object.
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_JOIN_SCENE, (byte) 0, ResultConst.SUCCESS.getId());
        IParamObject message = ParamObjectBuilderHelper.build();
        filterJoinSceneObject(sceneObj, sceneId, message);
        Collection<SceneObserver> observers = new ArrayList<SceneObserver>();
        for (SceneObserver observer : oldObservers) {
            // Skips the observer whose own user object has the joining object's key, so the joiner
            // is not told about itself; because of &&, replaceToFilter is not even called for that
            // observer.
            if (observer.getUserObject().getKeyId() != sceneObj.getKeyId() && observer.replaceToFilter(sceneObj)) {
                observers.add(observer);
            }
        }
        // Sends nothing when no observer passed replaceToFilter.
        if (observers.size() > 0) {
            ServerService.sendResponse(observers, header, message);
        }
    }

    /**
     * 告诉加入的玩家自己的周围
     *
     * @param oldObjects
     * @param sceneObj
     * @param sceneId
     */
    public static void notifyJoinToMe(Collection<SceneObject> oldObjects, SceneObject sceneObj, int sceneId) {
        // Returns early if there is nothing around the joiner to report.
        if (oldObjects.size() <= 0) {
            return;
        }
        SceneObserver joinOwner = sceneObj.getOwnerProxy();
        // A joining object without an owner proxy has no client to tell, so nothing is sent.
        if (joinOwner == null) {
            return;
        }
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_JOIN_SCENE, (byte) 0, ResultConst.SUCCESS.getId());
        IParamObject message = ParamObjectBuilderHelper.build();
        // The object list holds views of the old objects that pass joinOwner's replaceToFilter,
        // skipping objects the joiner's user owns; the message is sent even if that list ends up
        // empty.
        filterJoinSceneObject(oldObjects, joinOwner, sceneId, message);
        ServerService.sendResponse(joinOwner, header, message);
    }

    /**
     * 通知其他玩家自己离开
     *
     * @param oldObservers
     * @param sceneObj
     * @param sceneId
     */
    public static void notifyLeaveToOther(Collection<SceneObserver> oldObservers, SceneObject sceneObj, int sceneId) {
        if (oldObservers.size() <= 0) {
            return;
        }
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_LEAVE_SCENE, (byte) 0, ResultConst.SUCCESS.getId());
        IParamObject message = ParamObjectBuilderHelper.build();
        // ids and types are parallel lists; here each holds exactly one entry for the leaving
        // object.
        List<Long> ids = new ArrayList<Long>();
        List<Integer> types = new ArrayList<Integer>();
        message.putInt("sceneId", sceneId);
        message.putList("id", ids);
        message.putList("types", types);
        ids.add(sceneObj.getKeyId());
        types.add((int) sceneObj.getSceneObjType().getType());
        Collection<SceneObserver> observers = new ArrayList<SceneObserver>();
        for (SceneObserver oldObserver : oldObservers) {
            // Same self-exclusion as the join case, but recipients are those whose
            // removeFromFilter accepts the leaving object.
            if (oldObserver.getUserObject().getKeyId() != sceneObj.getKeyId() &&
                    oldObserver.removeFromFilter(sceneObj)) {
                observers.add(oldObserver);
            }
        }
        if (observers.size() > 0) {
            ServerService.sendResponse(observers, header, message);
        }
    }

    /**
     * 告诉离开的玩家大家都忘了自己
     *
     * @param oldObjects
     * @param sceneObj
     * @param sceneId
     */
    public static void notifyLeaveToMe(Collection<SceneObject> oldObjects, SceneObject sceneObj, int sceneId) {
        if (oldObjects.size() <= 0) {
            return;
        }
        SceneObserver leaveOwner = sceneObj.getOwnerProxy();
        if (leaveOwner == null) {
            return;
        }
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_LEAVE_SCENE, (byte) 0, ResultConst.SUCCESS.getId());
        IParamObject message = ParamObjectBuilderHelper.build();
        List<Long> ids = new ArrayList<Long>();
        List<Integer> types = new ArrayList<Integer>();
        message.putInt("sceneId", sceneId);
        message.putList("id", ids);
        message.putList("types", types);
        // Only objects accepted by the leaver's removeFromFilter are listed; the message still
        // goes out even when every check fails and both lists are empty.
        for (SceneObject oldObject : oldObjects) {
            if (leaveOwner.removeFromFilter(oldObject)) {
                ids.add(oldObject.getKeyId());
                types.add((int) oldObject.getSceneObjType().getType());
            }
        }
        ServerService.sendResponse(leaveOwner, header, message);
    }

    /**
     * 通知待移动玩家周围的人自己要移动
     *
     * @param oldObservers
     * @param sceneObj
     * @param sceneId
     */
    public static void notifyMoveToOther(Collection<SceneObserver> oldObservers, SceneObject sceneObj, float x, float y, float z, int sceneId) {
        // Unlike join and leave there is no early size check; recipients are filtered first, and
        // no message is built when none qualify.
        Collection<SceneObserver> observers = new ArrayList<SceneObserver>();
        for (SceneObserver oldObserver : oldObservers) {
            // Uses filter rather than replaceToFilter or removeFromFilter, so a move is reported
            // only to observers for which filter returns true.
            if (oldObserver.getUserObject().getKeyId() != sceneObj.getKeyId() &&
                    oldObserver.filter(sceneObj)) {
                observers.add(oldObserver);
            }
        }
        if (observers.size() <= 0) {
            return;
        }
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_MOVE, (byte) 0, ResultConst.SUCCESS.getId());
        IParamObject message = ParamObjectBuilderHelper.build();
        List<Long> ids = new ArrayList<Long>();
        List<Integer> types = new ArrayList<Integer>();
        List<Float> xs = new ArrayList<Float>();
        List<Float> ys = new ArrayList<Float>();
        List<Float> zs = new ArrayList<Float>();
        message.putInt("sceneId", sceneId);
        message.putList("id", ids);
        message.putList("x", xs);
        message.putList("y", ys);
        message.putList("z", zs);
        message.putList("types", types);
        // Every list holds a single entry: the mover's key, type and target coordinates at index
        // 0.
        ids.add(sceneObj.getKeyId());
        types.add((int) sceneObj.getSceneObjType().getType());
        xs.add(x);
        ys.add(y);
        zs.add(z);
        ServerService.sendResponse(observers, header, message);
    }

    /**
     * 通知停止移动
     *
     * @param oldObjects
     * @param sceneObj
     * @param sceneId
     */
    public static void notifyStopMoveToOther(Collection<SceneObject> oldObjects, SceneObject sceneObj, int sceneId) {
        // Recipients are derived from scene objects rather than observers: the mover itself and
        // objects without an owner proxy are skipped, and each remaining owner proxy must pass
        // filter.
        Collection<SceneObserver> observers = new ArrayList<SceneObserver>();
        for (SceneObject oldObject : oldObjects) {
            if (oldObject.getKeyId() == sceneObj.getKeyId()) {
                continue;
            }
            SceneObserver observer = oldObject.getOwnerProxy();
            if (observer != null && observer.filter(sceneObj)) {
                observers.add(observer);
            }
        }
        if (observers.size() <= 0) {
            return;
        }
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_STOP_MOVE, (byte) 0, ResultConst.SUCCESS.getId());
        IParamObject message = ParamObjectBuilderHelper.build();
        List<Long> ids = new ArrayList<Long>();
        List<Integer> types = new ArrayList<Integer>();
        message.putInt("sceneId", sceneId);
        message.putList("id", ids);
        message.putList("types", types);
        ids.add(sceneObj.getKeyId());
        types.add((int) sceneObj.getSceneObjType().getType());
        ServerService.sendResponse(observers, header, message);
    }

    /**
     * 传送时更高效率
     *
     * @param user
     * @param remove  需要删除
     * @param add     需要添加
     * @param x
     * @param y
     * @param z
     */
    public static void notifyJumpToSelf(User user, Collection<SceneObject> remove, Collection<SceneObject> add,
                                        float x, float y, float z) {
        // The user's scene proxy is looked up from SceneLocal and used both to drop and to admit
        // objects.
        SceneObserver userSceneProxy = SceneLocal.instance().getUserSceneProxy(user);
        List<IParamObject> addObjects = new ArrayList<IParamObject>();
        List<Long> removeIds = new ArrayList<Long>();
        List<Integer> removeTypes = new ArrayList<Integer>();
        // A removed object is listed only if removeFromFilter returns true for it, with its key
        // and type at the same index.
        remove.forEach(object -> {
            if (userSceneProxy.removeFromFilter(object)) {
                removeIds.add(object.getKeyId());
                removeTypes.add((int) object.getSceneObjType().getType());
            }
        });
        // Passing null for existKeys means no de-duplication: an object appearing twice in add is
        // serialized twice if replaceToFilter accepts it both times.
        fillSceneObjectView(add, userSceneProxy, null, addObjects);

        // Removals, additions and the new position travel in one JUMP message instead of separate
        // leave and join notifications.
        ResponseHeader responseHeader = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.JUMP, (byte) 0, ResultConst.SUCCESS.getId());
        IParamObject message = ParamObjectBuilderHelper.build();
        message.putParamObjList("addObjects", addObjects);
        message.putList("removeIds", removeIds);
        message.putList("removeTypes", removeTypes);
        message.putFloat("x", x);
        message.putFloat("y", y);
        message.putFloat("z", z);
        ServerService.sendResponse(user, responseHeader, message);
    }

    /**
     * 通知属性变化
     *
     * @param oldObjects
     * @param sceneObj
     * @param sceneId
     * @param variableKeys
     */
    public static void notifyUserVariable(boolean fromServer, Collection<SceneObject> oldObjects, SceneObject sceneObj, int sceneId, String... variableKeys) {
        // Recipient selection matches notifyStopMoveToOther: other objects' owner proxies that
        // pass filter.
        Collection<SceneObserver> observers = new ArrayList<SceneObserver>();
        for (SceneObject oldObject : oldObjects) {
            if (oldObject.getKeyId() == sceneObj.getKeyId()) {
                continue;
            }
            SceneObserver observer = oldObject.getOwnerProxy();
            if (observer != null && observer.filter(sceneObj)) {
                observers.add(observer);
            }
        }
        // When fromServer is true the object's own client is told too; e.g. fromServer false with
        // no passing observers sends nothing.
        if (fromServer && sceneObj.getOwnerProxy() != null) {
            observers.add(sceneObj.getOwnerProxy());
        }
        if (observers.size() <= 0) {
            return;
        }
        sendVariableMsg(observers, sceneObj, sceneId, variableKeys);
    }

    private static void sendVariableMsg(Collection<SceneObserver> observers, SceneObject sceneObj,
                                        int sceneId, String... variableKeys) {
        // With explicit keys, values follow the given order and a key missing from the map gets a
        // null value; a repeated key is listed twice. Example: keys ("a", "b") with only "a" set
        // gives keys [a, b] and values [value of a, null]. With no keys, every map entry is sent.
        Map<String, String> variables = sceneObj.getVariables();
        List<String> keys = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        for (String key : variableKeys) {
            keys.add(key);
            values.add(variables.get(key));
        }
        if (variableKeys.length == 0) {
            for (Map.Entry<String, String> entry : variables.entrySet()) {
                keys.add(entry.getKey());
                values.add(entry.getValue());
            }
        }
        // Nothing is sent when there are no keys, e.g. no explicit keys and an empty variable map.
        if (keys.size() > 0 && observers.size() > 0) {
            ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_VARIABLE, (byte) 0, ResultConst.SUCCESS.getId());
            IParamObject message = ParamObjectBuilderHelper.build();
            message.putLong("id", sceneObj.getKeyId());
            message.putList("keys", keys);
            message.putList("values", values);
            ServerService.sendResponse(observers, header, message);
        }
    }

    /**
     * 主角变化
     *
     * @param oldObjects
     * @param userObject
     * @param changeType
     */
    public static void notifyCharacterChange(Collection<SceneObject> oldObjects, UserObject userObject, CharacterChangeType changeType) {
        // Same recipient selection as the stop-move and variable notifications, keyed on the user
        // object.
        Collection<SceneObserver> observers = new ArrayList<SceneObserver>();
        for (SceneObject oldObject : oldObjects) {
            if (oldObject.getKeyId() == userObject.getKeyId()) {
                continue;
            }
            SceneObserver observer = oldObject.getOwnerProxy();
            if (observer != null && observer.filter(userObject)) {
                observers.add(observer);
            }
        }
        if (observers.size() <= 0) {
            return;
        }
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_CHARACTER_CHANGE, (byte) 0, ResultConst.SUCCESS.getId());
        // The payload is built entirely by the change type, so what fields it contains depends on
        // createParam.
        IParamObject message = changeType.createParam(userObject);
        ServerService.sendResponse(observers, header, message);
    }

    /**
     * 直接通知npc信息
     *
     * @param observers
     * @param battleObject
     */
    public static void notifyBattleNpcInfos(MonstObject battleObject, Collection<IUser> observers) {
        // A null or empty observer collection returns without building the message.
        if (observers == null || observers.isEmpty()) {
            return;
        }
        IParamObject btlNpcMsgs = ParamObjectBuilderHelper.build();
        List<IParamObject> btlNpcInfos = new ArrayList<IParamObject>();
        btlNpcInfos.add(battleObject.buildBtlNpcInfo());
        // This header passes 1 as the byte flag where the other notifications pass 0.
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_BATTLE_NPC_INFOS, (byte) 1, ResultConst.SUCCESS.getId());
        btlNpcMsgs.putList("btlNpcInfos", btlNpcInfos);
        ServerService.sendResponse(observers, header, btlNpcMsgs);
    }

    /**
     * Tells every client in the battle object's scene, with no filter, by collecting all non-null
     * owner proxies; if the scene is not found or has no proxies, nothing is sent.
     */
    public static void notifyBattleNpcLeave(MonstObject battleObject) {
        Scene scene = SceneManager.instance.getScene(battleObject.getSceneId());
        Collection<IUser> observers = new ArrayList<IUser>();
        if (scene != null) {
            scene.getSceneObjects().forEach(sceneObject -> {
                SceneObserver observer = sceneObject.getOwnerProxy();
                if (observer != null) {
                    observers.add(observer);
                }
            });
        }
        if (!observers.isEmpty()) {
            notifyBattleNpcLeave(battleObject, observers);
        }
    }

    /**
     * Re-joins the user's scene proxy to the given scene and position through SceneHandler,
     * passing the caller's response along.
     */
    public static void pullbackPosition(User user, int sceneId, float x, float y, float z, IParamObject response) {
        SceneObserver userSceneProxy = SceneLocal.instance().getUserSceneProxy(user);
        SceneHandler.instance.joinScene(userSceneProxy, sceneId, x, y, z, response);
    }

    /**
     * Writes scene ids and position into the caller-supplied response and sends it as a
     * SELF_JOIN_SCENE reply; any fields already on response go out with it.
     */
    public static void notifyJoinScene(User user, int sceneDefineId, int sceneId, float x, float y, float z, IParamObject response) {
        ResponseHeader responseHeader = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.SELF_JOIN_SCENE, (byte) 0, ResultConst.SUCCESS.getId());

        response.putInt("sceneDefineId", sceneDefineId);
        response.putInt("sceneId", sceneId);
        response.putFloat("x", x);
        response.putFloat("y", y);
        response.putFloat("z", z);

        ServerService.sendResponse(user, responseHeader, response);
    }

    /**
     * Lists the key id of each NPC held by the battle object; unlike the overload above, this one
     * sends without checking whether observers is empty.
     */
    public static void notifyBattleNpcLeave(MonstObject battleObject, Collection<IUser> observers) {
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.NOTIFY_BATTLE_NPC_REMOVE, (byte) 0, ResultConst.SUCCESS.getId());
        List<Long> npcIds = new ArrayList<Long>();
        for (NpcObject npcObject : battleObject.getNpcObjects()) {
            npcIds.add(npcObject.getKeyId());
        }
        IParamObject params = ParamObjectBuilderHelper.build();
        params.putList("npcIds", npcIds);
        ServerService.sendResponse(observers, header, params);
    }


    /**
     * 直接返回的加入对象
     *
     * @param sceneId
     * @param message
     */
    public static void buildNullJoinMsg(int sceneId, IParamObject message) {
        // Fills only sceneId and three empty coordinate lists, with no objects list.
        List<Integer> xs = new ArrayList<Integer>();
        List<Integer> ys = new ArrayList<Integer>();
        List<Integer> zs = new ArrayList<Integer>();
        message.putInt("sceneId", sceneId);
        message.putList("x", xs);
        message.putList("y", ys);
        message.putList("z", zs);
    }

    /**
     * Builds the full join reply for one observer from the objects around it plus scene-wide
     * objects.
     */
    public static void buildJoinMsg(Collection<SceneObject> oldObjects, Collection<SceneObject> globalObjects,
                                    SceneObserver observer, int sceneId, IParamObject message) {
        List<IParamObject> sceneObjects = new ArrayList<IParamObject>();
        message.putInt("sceneId", sceneId);
        message.putList("objects", sceneObjects);
        // Variable keys and values are copied into two separate lists taken from the same map's
        // keySet and values views.
        if (observer.getUserObject() != null) {
            message.putLong("objectId", observer.getUserObject().getKeyId());
            message.putList("varkeys", new ArrayList<String>(observer.getUserObject().getVariables().keySet()));
            message.putList("varValues", new ArrayList<String>(observer.getUserObject().getVariables().values()));
        }
        // existKeys is shared by both fill calls, so an object found in both collections appears
        // once, from the first pass; e.g. key 7 in both is added from oldObjects and skipped in
        // globalObjects, though replaceToFilter is still called for it again.
        Set<Long> existKeys = new HashSet<Long>();
        fillSceneObjectView(oldObjects, observer, existKeys, sceneObjects);
        //凡是全场景筛选都没有的，才加入到集合中
        fillSceneObjectView(globalObjects, observer, existKeys, sceneObjects);
    }

    /**
     * Join message for one observer with no de-duplication across input objects.
     */
    public static void filterJoinSceneObject(Collection<SceneObject> oldObjects, SceneObserver observer, int sceneId,
                                             IParamObject message) {
        List<IParamObject> sceneObjects = new ArrayList<IParamObject>();
        message.putInt("sceneId", sceneId);
        message.putList("objects", sceneObjects);
        fillSceneObjectView(oldObjects, observer, null, sceneObjects);
    }

    /**
     * Join message containing only the given object's view, with no filtering by any observer.
     */
    public static void filterJoinSceneObject(SceneObject sceneObject, int sceneId, IParamObject message) {
        List<IParamObject> sceneObjects = new ArrayList<IParamObject>();
        sceneObjects.add(sceneObject.viewSeriable());
        message.putInt("sceneId", sceneId);
        message.putList("objects", sceneObjects);
    }

    private static void fillSceneObjectView(Collection<SceneObject> objects, SceneObserver observer, Set<Long> existKeys,
                                            List<IParamObject> sceneObjects) {
        // An observer with a negative user id receives no objects at all.
        if (observer.getUserId() < 0L) {
            return;
        }
        List<SceneObject> computers = new ArrayList<SceneObject>();
        for (SceneObject object : objects) {
            //自己的对象不管先
            if (object.getOwnerId() == observer.getUserId()) {
                continue;
            }
            // COMPUTER-type objects are held back for a second pass, so they end up after all
            // others; e.g. input [computer A, user B] yields [B, A] if both pass.
            if (object.getSceneObjType().equals(ObjectType.COMPUTER)) {
                computers.add(object);
                continue;
            }
            if (observer.replaceToFilter(object)) {
                // A null existKeys disables de-duplication; otherwise an object is added only the
                // first time its key is seen.
                if (existKeys == null || existKeys.add(object.getKeyId())) {
                    sceneObjects.add(object.viewSeriable());
                }
            }
        }
        for (SceneObject object : computers) {
            if (observer.replaceToFilter(object)) {
                if (existKeys == null || existKeys.add(object.getKeyId())) {
                    sceneObjects.add(object.viewSeriable());
                }
            }
        }
    }
}
