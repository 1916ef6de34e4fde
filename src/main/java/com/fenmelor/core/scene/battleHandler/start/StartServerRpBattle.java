/*
 * Starts a single player's battle against a scene NPC and resolves it on the server within the
 * same call. Config lookup, status claim and trigger-specific checks follow the same order as the
 * client variant. On success it builds the player's side plus one monster source per configured
 * wave at the player's level, lets each battle limit see them, and runs all waves through
 * startMultiBattle. The resulting battle list goes into an EndServerRpContext, and onBattleEnd
 * releases the status, hands off to the ServerRP end handler and dispatches a BattleEndPlay event.
 * On failure it resets any status it claimed and replies with no body.
 */
package com.fenmelor.core.scene.battleHandler.start;

import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleSceneInfo;
import com.fenmelor.core.battle.BattleService;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.datasource.Source4Monst;
import com.fenmelor.core.battle.datasource.Source4SingleClient;
import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.BattleHandler;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneManager;
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.battleHandler.end.EndHandler;
import com.fenmelor.core.scene.battleHandler.end.EndServerRpBattle;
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
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.BattleEndPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始服务器NPC独斗战斗的处理
 *
 */
public class StartServerRpBattle implements StartHandler
{
    @Override
    public void handlerStartBattle(ResponseHeader header, SceneObserver userProxy, int btlNpcId, long npcId)
    {
        SceneMonstDefine battleNpcDefine = NpcCatolog.instance.getBattleNpcDefine(btlNpcId);
        ResultConst result = ResultConst.SUCCESS;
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
        // The status is set before the battle runs, so on success the end handler receives a
        // header already marked with the start result.
        header.status = result.getId();
        if(result.isSuccess())
        {
            BattleDataSource left = new Source4SingleClient(userProxy.getUserId());
            //怪物方的数据源，每一波一个
            List<BattleDataSource> rights = new ArrayList<>();

            //获取NPC对象
            Scene scene = userProxy.getCurScene();
            // Precondition: npcId must name an NpcObject in the user's current scene. The object
            // is cast and dereferenced with no check, so a null gives a NullPointerException and
            // another type a ClassCastException.
            SceneObject sceObj =  scene.getSceneObject(npcId);
            NpcObject npc = (NpcObject) sceObj;
            // The NPC's battle object is captured before the battle so that the same instance
            // reaches the end context.
            MonstObject npcBtlContext = npc.getBattleObject();

            // One Source4Monst is created per wave id, in config order, each at the user's level.
            // For example, waveIds [3, 7] gives a right-side list of two sources.
            for(int monstWaveId : battleNpcDefine.sceneInfo.waveIds)
            {
                BattleDataSource right = new Source4Monst(monstWaveId, userProxy.getUserLevel());
                rights.add(right);
            }
            //战斗之前触发设置
            LimitContextBefore beforeContext = new LimitContextBefore(userProxy, left, rights,
                    new Object[]{npc});
            // Every limit receives the same context, holding left, rights and the npc, before the
            // scene info is filtered and the battle starts.
            for(BattleLimit battleLimit : battleNpcDefine.battleLimits)
            {
                battleLimit.beforeBattle(beforeContext);
            }

            // The battle gets the scene info as filtered for this user, not the raw config value.
            BattleSceneInfo sceneInfo = SceneManager.instance.filterSceneObjectBattleScene(userProxy, battleNpcDefine.sceneInfo);
            // The returned list is used right away for end processing, so all waves are resolved
            // within this call.
            List<Battle> results = BattleService.instance.startMultiBattle(battleNpcDefine.battleType, left, rights,
                    true, sceneInfo, true);

            //战斗结束的处理
            EndServerRpBattle.EndServerRpContext context = new EndServerRpBattle.EndServerRpContext(
                    SceneBattleFactory.SceneBattleType.ServerRP, npcId, npcBtlContext, results);
            onBattleEnd(header, userProxy, context);
        }
        else
        {
            // Keeps the status when none was claimed here: a missing config or another battle's.
            if(battleNpcDefine != null && !result.equals(ResultConst.IN_OTHER_BATTLE))
            {
                BattleStatusService.instance.resetBattleStatus(userProxy.asUser());
            }
            // On success this method sends no response itself; the header is passed on to the end
            // handler instead.
            ServerService.sendResponse(userProxy.asUser(), header, null);
        }
    }

    /**
     * 处理战斗结束
     */
    private void onBattleEnd(ResponseHeader header, SceneObserver userProxy, EndServerRpBattle.EndServerRpContext endBaseContext)
    {
        EndHandler endHandler = SceneBattleFactory.getEndHandler(SceneBattleFactory.SceneBattleType.ServerRP);
        // The scene proxy is fetched from SceneLocal for the user rather than reusing userProxy.
        SceneObserver userSceneProxy = SceneLocal.instance().getUserSceneProxy(userProxy.asUser());
        // The status is reset before the end handler runs, so whatever that handler does sees the
        // user already out of DefaultBattle.
        BattleStatusService.instance.resetBattleStatus(userProxy.asUser());
        endHandler.handlerEndBattle(header, userSceneProxy, endBaseContext);

        List<Battle> battles = endBaseContext.getBattles();
        // The event carries the last battle together with the first battle's id. For example, with
        // two battles it sends the second battle object and the first one's id. An empty list
        // would throw here, so startMultiBattle must return at least one battle.
        BasicEventDispatcher.instance.dispatchEvent(new BattleEndPlay(userProxy.asUser(), battles.get(battles.size() - 1), battles.get(0).getId(),
                BattleTypeEnum.MONST_SERVER_SINGLE_REPORT));

    }
}
