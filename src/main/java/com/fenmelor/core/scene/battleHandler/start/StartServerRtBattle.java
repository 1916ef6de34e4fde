/*
 * Starts a single player's real-time battle against a scene NPC, returns its opening state in the
 * response, and finishes it later through a callback. Start checks, status claim, per-wave monster
 * sources and battle limits follow the same steps as the report variant. The battle, however, is
 * created by startMultiRealTimeBattle with onBattleEnd as its end callback and an extData array of
 * NPC id, user id, drop ids and the NPC's battle object. A come-back callback adds a '#'-joined
 * summary of the NPC's state to a later response. onBattleEnd unpacks extData and runs the
 * ServerRT end handler through CoreLocal for that user.
 */
package com.fenmelor.core.scene.battleHandler.start;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreExtension;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleSceneInfo;
import com.fenmelor.core.battle.BattleService;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.datasource.Source4Monst;
import com.fenmelor.core.battle.datasource.Source4SingleClient;
import com.fenmelor.core.battle.rt.RTBattleContext;
import com.fenmelor.core.battle.util.BattleUtil;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.BattleHandler;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneManager;
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.battleHandler.end.EndBaseContext;
import com.fenmelor.core.scene.battleHandler.end.EndHandler;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.refresh.TriggerFrom;
import com.fenmelor.core.scene.refresh.battle.BattleLimit;
import com.fenmelor.core.scene.refresh.battle.LimitContextBefore;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.status.BattleStatus;
import com.fenmelor.core.status.BattleStatusService;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始服务器NPC独斗实时战斗的处理
 *
 */
public class StartServerRtBattle implements StartHandler
{


    @Override
    public void handlerStartBattle(ResponseHeader header, SceneObserver userProxy, int btlNpcId, long npcId)
    {
        SceneMonstDefine battleNpcDefine = NpcCatolog.instance.getBattleNpcDefine(btlNpcId);
        ResultConst result;
        //配置找不到
        if(battleNpcDefine == null)
        {
            result = ResultConst.NOT_EXIST_SCENE_CONFIG;
        }
        else
        {
            if(!BattleStatusService.instance.setStatusIfIdle(userProxy.asUser(), BattleStatus.DefaultBattle))
            {
                result = ResultConst.IN_OTHER_BATTLE;
            }
            else if(battleNpcDefine.from.equals(TriggerFrom.Server))
            {
                result = BattleHandler.instance.canStartServerBtlNpc(userProxy, npcId);
            }
            else
            {
                //判断是否可战斗
                result = BattleStatusService.instance.canStartBattle(userProxy.asUser());
                if(result.isSuccess())
                {
                    result = BattleHandler.instance.canStartClientBtlNpc(userProxy, battleNpcDefine, npcId);
                }
            }
        }
        header.status = result.getId();
        // This stays null on failure, so the failure reply has no body; on success it carries
        // battleResult.
        IParamObject response = null;

        if(result.isSuccess())
        {
            response = ParamObjectBuilderHelper.build();
            BattleDataSource left = new Source4SingleClient(userProxy.getUserId());
            //怪物方的数据源，每一波一个
            List<BattleDataSource> rights = new ArrayList<>();

            //获取NPC对象
            Scene scene = userProxy.getCurScene();
            SceneObject sceObj =  scene.getSceneObject(npcId);
            NpcObject npc = (NpcObject) sceObj;
            MonstObject npcBtlContext = npc.getBattleObject();

            //额外的数据包，战斗结束时使用
            Object[] extData = new Object[]{npcId, userProxy.getUserId(), battleNpcDefine.dropIds, npcBtlContext};

            for(int monstWaveId : battleNpcDefine.sceneInfo.waveIds)
            {
                BattleDataSource right = new Source4Monst(monstWaveId, userProxy.getUserLevel());
                rights.add(right);
            }
            //战斗之前触发设置
            LimitContextBefore beforeContext = new LimitContextBefore(userProxy, left, rights,
                    new Object[]{npc});
            for(BattleLimit battleLimit : battleNpcDefine.battleLimits)
            {
                battleLimit.beforeBattle(beforeContext);
            }

            BattleSceneInfo sceneInfo = SceneManager.instance.filterSceneObjectBattleScene(userProxy, battleNpcDefine.sceneInfo);
            // Unlike the report variant, this returns a single Battle that keeps running. This
            // method does not reset the claimed status on success.
            Battle battle = BattleService.instance.startMultiRealTimeBattle(this::onBattleEnd, battleNpcDefine.battleType, left, rights,
                    true, sceneInfo, false, extData, RTBattleContext.NONE_TEAM_ID);
            // The lambda captures npcBtlContext, so the counts and the level are read when the
            // callback fires, not when the battle starts.
            battle.getBattleRTTrigger().setComeBackCall((user, res) ->
            {
                int cbBtlNpcDefineId = btlNpcId;
                // Client-triggered definitions report -1 instead of the scene NPC id.
                long cbNpcId = battleNpcDefine.from.equals(TriggerFrom.Server) ? npcId : -1L;
                int cbChallengeCount = npcBtlContext.getChallengeCount();
                int cbWinCount = npcBtlContext.getDeadFightCount();
                int cbLevel = npcBtlContext.getBattleNpcLv();
                int cbMonstId = npcBtlContext.getKey();
                // Six fields are joined by '#' in a fixed order. For example, define 12, NPC 5001,
                // 3 challenges, win count 1, level 20 and monster 88 give "12#5001#3#1#20#88", and
                // a client-triggered NPC puts -1 in the second field.
                String extInfo = String.format("%d#%d#%d#%d#%d#%d",
                        cbBtlNpcDefineId, cbNpcId, cbChallengeCount, cbWinCount, cbLevel, cbMonstId);
                res.putString("extInfo", extInfo);
            });

            // The battle's parameter object goes out in the same response as the start status.
            response.putParamObj("battleResult", battle.toParamObject());
        }
        else
        {
            if(battleNpcDefine != null && !result.equals(ResultConst.IN_OTHER_BATTLE))
            {
                BattleStatusService.instance.resetBattleStatus(userProxy.asUser());
            }
        }

        // Both outcomes share this single reply; the battle's end is handled later in onBattleEnd,
        // not here.
        ServerService.sendResponse(userProxy.asUser(), header, response);
    }

    /**
     * 实时战斗结束的回调
     * @param context RealTime战斗上下文
     */
    private void onBattleEnd(RTBattleContext context)
    {
        // These casts fail with a ClassCastException if extData was built in a different order or
        // with other types.
        long npcId = (Long) context.extData[0];
        long userId = (Long) context.extData[1];
        MonstObject monstObject = (MonstObject) context.extData[3];

        // The user is looked up by the id stored in extData when the battle started.
        User user = CoreLocal.instance().getUserNotNull(userId);
        EndHandler endHandler = SceneBattleFactory.getEndHandler(SceneBattleFactory.SceneBattleType.ServerRT);
        SceneObserver userSceneProxy = SceneLocal.instance().getUserSceneProxy(user);
        // A new header is built for END_SERVER_RT_BATTLE with a SUCCESS status, because the start
        // request's header is not available in this callback.
        ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION, CoreExtension.END_SERVER_RT_BATTLE, (byte) 1, ResultConst.SUCCESS.getId());
        // The total damage is summed from the battle history and passed along with the result.
        EndBaseContext endBaseContext = new EndBaseContext(SceneBattleFactory.SceneBattleType.ServerRT, npcId, monstObject, context.result, BattleUtil.sumDamage(context.battleHis));

        //交给Core的数据操作处理战斗结束
        CoreLocal.instance().dealWithOtherPlayerData(userId, () -> endHandler.handlerEndBattle(header, userSceneProxy, endBaseContext));
    }
}
