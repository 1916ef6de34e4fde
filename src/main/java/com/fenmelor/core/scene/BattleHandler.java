/*
 * Single entry point for battle NPCs in a scene: spawning them on request, checking whether a user
 * may start or end a fight, building client info lists, and keeping a user's current battle
 * context. A client refresh is first checked against the NPC catalog, then goes through the
 * server-side refresh, which rejects missing or client-triggered definitions, asks the refresh
 * controller and hands creation to SceneService. Each start check runs the definition's battle
 * limits in order, then raises the challenge count, then either removes the NPC through its
 * removal controllers or copies the new count into NPC variable "13". Start and end processing is
 * passed to handlers that SceneBattleFactory picks by battle type. A user's battle context lives
 * in one persistent user property under key "b29_1".
 */
package com.fenmelor.core.scene;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.response.ResponseHeader;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.battleHandler.end.EndContext;
import com.fenmelor.core.scene.battleHandler.end.EndHandler;
import com.fenmelor.core.scene.battleHandler.start.StartHandler;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.refresh.TriggerFrom;
import com.fenmelor.core.scene.refresh.battle.BattleLimit;
import com.fenmelor.core.scene.refresh.battle.LimitContextStart;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveController;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveControllerType;
import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.MonstCreatParam;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.socketserver.user.User;
import com.fenmelor.socketserver.user.UserAllPropHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 战斗处理类
 * 
 *
 */
public class BattleHandler {

	/**
	 * Shared instance; the private constructor leaves this as the only way to reach the handler.
	 */
	public static BattleHandler instance = new BattleHandler();
	
	private BattleHandler(){
	}

    public void init() {
        
    }
    
    /**
     * 客户端刷新npc
     * @param userProxy
     * @param btlNpcId
     * @param response
     * @return
     */
    public ResultConst refreshBattleNpc(SceneObserver userProxy, int btlNpcId, IParamObject response) {
        // An unknown id is rejected with FAILURE144 before any creation parameter is built.
        SceneMonstDefine btlNpcDefine = NpcCatolog.instance.getBattleNpcDefine(btlNpcId);
        if (btlNpcDefine == null) {
            return ResultConst.FAILURE144;
        }
        // The parameter holds only the id; the overload below reads the definition back through
        // getSceneMonstDefine.
        MonstCreatParam param = new MonstCreatParam(btlNpcId);
        RefreshBtlNpcResult result = refreshBattleNpc(userProxy, param);
        if (result.isSuccess()) {
            List<Long> npcIds = new ArrayList<>();
            // Only on success are the key ids of every NPC object of the new battle object
            // gathered and put into the response as "npcIds"; on failure the response is left as
            // is and only the code is returned.
            result.getSceneMonst().getNpcObjects().forEach(npc->{
                npcIds.add(npc.getKeyId());
            });
            response.putList("npcIds", npcIds);
        }
        return result.getResultConst();
    }
    /**
     * 和服务端通信刷新npc
     * @param user
     * @param param
     * @return
     */
    public RefreshBtlNpcResult refreshBattleNpc(User user, MonstCreatParam param) {
        // Turns the user into its scene proxy so that both entry points share the same checks
        // below.
        SceneObserver userSceneProxy = SceneLocal.instance().getUserSceneProxy(user);
        return refreshBattleNpc(userSceneProxy, param);
    }
    
    /**
     * 刷新战斗Npc
     * @param userProxy
     * @param param
     * @return
     */
    public RefreshBtlNpcResult refreshBattleNpc(SceneObserver userProxy, MonstCreatParam param) {
        SceneMonstDefine btlNpcDefine = param.getSceneMonstDefine();
        // A missing definition and a definition marked TriggerFrom.Client both give PARAM_ERROR
        // here, before the refresh controller is asked.
        if (btlNpcDefine == null || btlNpcDefine.from.equals(TriggerFrom.Client)) {
            return new RefreshBtlNpcResult(ResultConst.PARAM_ERROR);
        }
        // The refresh controller receives a one-element array holding the user.
        if (!btlNpcDefine.refreshController.canRefresh(new Object[]{ userProxy.asUser() })) {
            return new RefreshBtlNpcResult(ResultConst.BTLNPC_REFRESH_CONDITION);
        }
        // The creator is recorded on the parameter before creation so SceneService can see who
        // asked for the NPC.
        param.setCreator(userProxy);
        return SceneService.instance.createLimitBattleNpc(param);
    }
    
    /**
     * 处理战斗开始
     * @param header
     * @param userProxy
     * @param btlNpcDefineId
     * @param npcId
     * @param sceneBattleType
     */
    public void handlerStartBattle(ResponseHeader header, SceneObserver userProxy, int btlNpcDefineId, long npcId, SceneBattleFactory.SceneBattleType sceneBattleType) {
        // The handler is chosen only by battle type; the type must map to a handler, since it is
        // used without a null check.
        StartHandler startHandler = SceneBattleFactory.getStartHandler(sceneBattleType);
        startHandler.handlerStartBattle(header, userProxy, btlNpcDefineId, npcId);
    }
    
    /**
     * 处理结束战斗
     * @param header
     * @param userProxy
     * @param endContext
     */
    public void handlerEndBattle(ResponseHeader header, SceneObserver userProxy, EndContext endContext) {
        // The battle type comes from the end context itself, so the context must carry it.
        EndHandler endHandler = SceneBattleFactory.getEndHandler(endContext.getSceneBattleType());
        endHandler.handlerEndBattle(header, userProxy, endContext);
    }
    
    /**
     * 服务器队伍发起的战斗
     * @param userProxy
     * @param npcId
     * @return
     */
    public ResultConst canStartServerTeamBtlNpc(SceneObserver userProxy, long npcId) {
        // Each rejection returns before any state changes; only after every check passes is the
        // challenge count raised.
        Scene scene = userProxy.getCurScene();
        if (scene == null) {
            return ResultConst.NOT_IN_SCENE;
        }
        SceneObject sceObj = scene.getSceneObject(npcId);
        if (sceObj == null || !sceObj.getSceneObjType().equals(ObjectType.NPC)) {
            return ResultConst.NOT_A_NPC;
        }
        // The cast is safe because the object type was just checked to be NPC.
        NpcObject npc = (NpcObject) sceObj;
        MonstObject npcBtlContext = npc.getBattleObject();
        if (npcBtlContext == null) {
            return ResultConst.NOT_A_FIGHT_NPC;
        }
        // On success the method returns the last limit's result, or ResultConst.SUCCESS when no limit is configured.
        ResultConst result = ResultConst.SUCCESS;
        // 创建限制上下文
        LimitContextStart startContext = new LimitContextStart(userProxy, new Object[] { npc.getCreatorId(), npcBtlContext });
        // Limits are checked in list order and the first failure is returned as is; later limits
        // are not asked and the challenge count is left alone.
        for (BattleLimit battleLimit : npcBtlContext.getBtlNpcDefine().battleLimits) {
            result = battleLimit.canStartBattle(startContext);
            if (!result.isSuccess()) {
                return result;
            }
        }
        // 当前挑战次数限制
        if (!npcBtlContext.incChallengeCount(1)) {
            return ResultConst.BTLNPC_CUR_CHANLLENGE_MAX;
        }
        // 处理删除移除控制
        boolean hasRemove = false;
        // Only the removal controllers of type BE_CHANGED_SOME_COUNT are asked, and the lookup
        // must yield a collection for the loop to run.
        for (RemoveController removeController : npcBtlContext.getBtlNpcDefine().removeControllers.get(RemoveControllerType.BE_CHANGED_SOME_COUNT)) {
            if (removeController.canBeRemove(npcBtlContext)) {
                // The first controller that allows it removes the whole battle NPC; the loop stops
                // there and the variable sync below is skipped.
                SceneService.instance.removeBattleNpc(npcBtlContext);
                hasRemove = true;
                break;
            }
        }
        // 处理当前挑战数变量同步
        if (!hasRemove) {
            // Each NPC object of the battle object gets the same count as text; a count of 3 is
            // stored in variable "13" as "3".
            int currentChange = npcBtlContext.getCurChanllengeCount();
            for (NpcObject npcObject : npcBtlContext.getNpcObjects()) {
                SceneService.instance.setVariable(npcObject, "13", String.valueOf(currentChange));
            }
        }
        return result;
    }
    /**
     * 个人、组队发起战斗
     * @param userProxy
     * @param npcId
     * @return
     */
    public ResultConst canStartServerBtlNpc(SceneObserver userProxy, long npcId) {
        // Same checks and order as canStartServerTeamBtlNpc, plus storing the battle object as the
        // user's context once the count is raised.
        Scene scene = userProxy.getCurScene();
        if (scene == null) {
            return ResultConst.NOT_IN_SCENE;
        }
        SceneObject sceObj = scene.getSceneObject(npcId);
        if (sceObj == null || !sceObj.getSceneObjType().equals(ObjectType.NPC)) {
            return ResultConst.NOT_A_NPC;
        }
        NpcObject npc = (NpcObject) sceObj;
        MonstObject npcBtlContext = npc.getBattleObject();
        if (npcBtlContext == null) {
            return ResultConst.NOT_A_FIGHT_NPC;
        }
        ResultConst result = ResultConst.SUCCESS;
        // 创建限制上下文
        LimitContextStart startContext = new LimitContextStart(userProxy, new Object[] { npc.getCreatorId(), npcBtlContext });
        // Limits see the NPC's creator id and battle object; the first failing limit ends the
        // check with no count change and no context stored.
        for (BattleLimit battleLimit : npcBtlContext.getBtlNpcDefine().battleLimits) {
            result = battleLimit.canStartBattle(startContext);
            if (!result.isSuccess()) {
                return result;
            }
        }
        // 当前挑战次数限制
        if (!npcBtlContext.incChallengeCount(1)) {
            return ResultConst.BTLNPC_CUR_CHANLLENGE_MAX;
        }
        // 设置当前战斗Npc
        setUserBtlContext(userProxy.asUser(), npcId, npcBtlContext);
        // 处理删除移除控制
        boolean hasRemove = false;
        // The user's context has already been stored at this point, so it stays set even when a
        // controller now removes the NPC.
        for (RemoveController removeController : npcBtlContext.getBtlNpcDefine().removeControllers.get(RemoveControllerType.BE_CHANGED_SOME_COUNT)) {
            if (removeController.canBeRemove(npcBtlContext)) {
                SceneService.instance.removeBattleNpc(npcBtlContext);
                hasRemove = true;
                break;
            }
        }
        // 处理当前挑战数变量同步
        if (!hasRemove) {
            int currentChange = npcBtlContext.getCurChanllengeCount();
            for (NpcObject npcObject : npcBtlContext.getNpcObjects()) {
                SceneService.instance.setVariable(npcObject, "13", String.valueOf(currentChange));
            }
        }
        return result;
    }
    
    /**
     * 通过验证可以战斗
     * @param userProxy
     * @param battleNpcDefine
     * @param npcId
     * @return
     */
    public ResultConst canStartClientTeamBtlNpc(SceneObserver userProxy, SceneMonstDefine battleNpcDefine, long npcId) {
    	// 创建限制上下文
    	LimitContextStart startContext = new LimitContextStart(userProxy, new Object[] { userProxy.getUserId(), null });
    	// Limits receive the asking user's id as creator and no battle object, since none exists
    	// yet on this path.
    	for (BattleLimit battleLimit : battleNpcDefine.battleLimits) {
    		ResultConst result = battleLimit.canStartBattle(startContext);
    		if (!result.isSuccess()) {
    			return result;
    		}
    	}
		// 组队战斗类型临时创建，不设置当前战斗Npc
    	MonstObject npcBtlContext = new MonstObject(userProxy.getUserId(), battleNpcDefine, null);
    	// The battle object is built new for each call and is never kept, so the count raised here
    	// does not carry over to later calls.
    	if (!npcBtlContext.incChallengeCount(1)) {
    		return ResultConst.BTLNPC_CUR_CHANLLENGE_MAX;
    	}
    	return ResultConst.SUCCESS;
    }
    
    /**
     * 通过验证，可以战斗
     * @param userProxy
     * @param battleNpcDefine
     * @param npcId
     * @return
     */
    public ResultConst canStartClientBtlNpc(SceneObserver userProxy, SceneMonstDefine battleNpcDefine, long npcId) {
        // 创建限制上下文
        LimitContextStart startContext = new LimitContextStart(userProxy, new Object[] { userProxy.getUserId(), null });
        // Limit checks match canStartClientTeamBtlNpc, with the user's own id and no battle
        // object.
        for (BattleLimit battleLimit : battleNpcDefine.battleLimits) {
            ResultConst result = battleLimit.canStartBattle(startContext);
            if (!result.isSuccess()) {
                return result;
            }
        }
        // 个人战斗发起，需要设置当前战斗Npc
        MonstObject npcBtlContext = new MonstObject(userProxy.getUserId(), battleNpcDefine, null);
        // Unlike the team version, a successful increment stores the new battle object as the
        // user's context before SUCCESS is returned.
        if (npcBtlContext.incChallengeCount(1)) {
            setUserBtlContext(userProxy.asUser(), npcId, npcBtlContext);
            return ResultConst.SUCCESS;
        } else {
            return ResultConst.BTLNPC_CUR_CHANLLENGE_MAX;
        }
    }
    
    /**
     * 结束战斗
     * @param userProxy
     * @param npcBtlContext
     * @param isWin
     * @return
     */
    public ResultConst canEndSceneTeamBattle(SceneObserver userProxy, MonstObject npcBtlContext, boolean isWin) {
        // Only a win raises the defeat count; a loss still goes on to the removal check below.
        if (isWin) {
            // 设置击败死亡次数
            npcBtlContext.incDeadFightCount(1);
        }
        // 检查移除控制
        boolean canRemove = false;
        // Only controllers of type DEAD_SOME_COUNT are asked here; one that allows removal is
        // enough.
        for (RemoveController removeController : npcBtlContext.getBtlNpcDefine().removeControllers.get(RemoveControllerType.DEAD_SOME_COUNT)) {
            if (removeController.canBeRemove(npcBtlContext)) {
                canRemove = true;
                break;
            }
        }
        if (canRemove) {
            SceneService.instance.removeBattleNpc(npcBtlContext);
        }
        // The result is SUCCESS whether or not the NPC was removed.
        return ResultConst.SUCCESS;
    }
    
    /**
     * 处理战斗Npc获得数据
     * @param userProxy
     * @param response
     * @return
     */
    public ResultConst handlerGetBattleNpcInfos(SceneObserver userProxy, IParamObject response) {
        Scene scene = userProxy.getCurScene();
        if (scene == null) {
            return ResultConst.NOT_IN_SCENE;
        }
        // Every NPC object of the user's current scene is offered; filtering happens in
        // buildBattleNpcMsg.
        List<IParamObject> btlNpcInfos = buildBattleNpcMsg(userProxy, scene.getNpcObjects());
        response.putList("btlNpcInfos", btlNpcInfos);
        return ResultConst.SUCCESS;
    }
    
    /**
     * 创建战斗Npc信息
     * @param userProxy
     * @param npcObjects
     * @return
     */
    public List<IParamObject> buildBattleNpcMsg(SceneObserver userProxy ,Collection<NpcObject> npcObjects) {
        // Keyed by the battle object's key so that several NPC objects sharing one battle object
        // yield a single entry; two visible NPCs whose battle objects have key 7 give one info.
        Map<Integer, MonstObject> monstObjects = new HashMap<>();
        for (NpcObject npcObject : npcObjects) {
            // NPCs the user cannot see are left out, as are NPCs with no battle object.
            if (!npcObject.isVisiable(userProxy)) {
            	continue;
            }
            MonstObject monstObject = npcObject.getBattleObject();
            if (monstObject == null) {
                continue;
            }
            monstObjects.put(monstObject.getKey(), monstObject);
        }
        List<IParamObject> params = new ArrayList<>();
        // Output order follows HashMap iteration, not the order of the input NPCs.
        monstObjects.forEach((key, monstObject) -> {
            params.add(monstObject.buildBtlNpcInfo());
        });
        return params;
    }
    
    /**
     * 获得用户战斗
     * @param user
     * @param npcId
     * @return
     */
    public MonstObject getUserBtlContext(User user, long npcId) {
        // The context is read from the single user property "b29_1", so one context is held per
        // user at a time.
        return (MonstObject) UserAllPropHelper.getForerverUserPropMayNull(user, "b29_1");
    }
    
    /**
     * 设置用户战斗Npc上下文
     * @param user
     * @param npcId
     * @param btlContext
     */
    public void setUserBtlContext(User user, long npcId, MonstObject btlContext) {
        // Replaces whatever context the user held before.
        UserAllPropHelper.setForerverUserProp(user, "b29_1", btlContext);
    }
    
    /**
     * 移除用户战斗上下文
     * @param user
     * @param npcId
     * @return
     */
    public MonstObject removeUserBtlContext(User user, long npcId) {
        // Read before removal so the old context can be returned to the caller.
        MonstObject battleContext = (MonstObject) UserAllPropHelper.getForerverUserPropMayNull(user, "b29_1");
        UserAllPropHelper.removeForerverUserProp(user, "b29_1");
        return battleContext;
    }
    /**
     * 移除用户战斗上下文,永久的
     * @param user
     */
    public void clearUserBtlContextCache(User user) {
        // Same removal as removeUserBtlContext, without reading the old value back.
        UserAllPropHelper.removeForerverUserProp(user, "b29_1");
    }
}
