/*
 * Starts a team battle against a scene NPC and resolves it on the server within the same call. It
 * takes the team member list including the caller, claims TeamDefaultBattle for all of them, and
 * runs the server- or client-triggered team checks. On success it builds the team side from the
 * team id and one monster source per wave at the team's average level, applies battle limits and
 * runs startMultiBattle. The battles, members and team id then go to onBattleEnd, which resets
 * every member's status before the TeamRP end handler runs. On failure it replies with the failure
 * status and resets any statuses it claimed.
 */
package com.fenmelor.core.scene.battleHandler.start;

import com.baitian.mobileserver.logger.ServerLogger;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleSceneInfo;
import com.fenmelor.core.battle.BattleService;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.datasource.Source4Monst;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.BattleHandler;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneManager;
import com.fenmelor.core.scene.SceneUtil;
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.battleHandler.end.EndHandler;
import com.fenmelor.core.scene.battleHandler.end.EndTeamRpBattle;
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
 * 开始服务器NPC组队战斗的处理
 *
 */
public class StartTeamRpBattle implements StartHandler
{
    @Override
    public void handlerStartBattle(ResponseHeader header, SceneObserver userProxy, int btlNpcId, long npcId)
    {
        SceneMonstDefine battleNpcDefine = NpcCatolog.instance.getBattleNpcDefine(btlNpcId);
        // The same list is used to claim, check and reset statuses and is stored in the end
        // context, so all of these act on one set of users.
        List<User> battleUsers = CoreLocal.instance().getTeamMembersCopyIncludeSelf(userProxy.asUser());
        ResultConst result;
        //配置找不到
        if(battleNpcDefine == null)
        {
            result = ResultConst.NOT_EXIST_SCENE_CONFIG;
        }
        else
        {
            // This claims the team status for every listed user. A false return yields
            // IN_OTHER_BATTLE, which later skips the reset because nothing was claimed here.
            if(!BattleStatusService.instance.setMultiStatusIfIdle(battleUsers, BattleStatus.TeamDefaultBattle))
            {
                result = ResultConst.IN_OTHER_BATTLE;
            }
            else if(battleNpcDefine.from.equals(TriggerFrom.Server))
            {
                // The server-triggered team check receives only the caller's proxy and npcId, not
                // battleUsers.
                result = BattleHandler.instance.canStartServerTeamBtlNpc(userProxy, npcId);
            }
            else
            {
                //判断是否可战斗
                result = BattleStatusService.instance.canMultiStartBattle(battleUsers);
                if(result.isSuccess())
                {
                    result = BattleHandler.instance.canStartClientTeamBtlNpc(userProxy, battleNpcDefine, npcId);
                }
            }
        }

        // Unlike the single-player variants, header.status is not set on success; the header keeps
        // the status it arrived with when it reaches the end handler.
        if(result.isSuccess())
        {
            int teamId = CoreLocal.instance().getTeamId(userProxy.asUser());
            // The left side is built from the caller's team id, not from battleUsers.
            BattleDataSource left = CoreLocal.instance().genTeamBattleDataSource(teamId, false);
            //怪物方的数据源，每一波一个
            List<BattleDataSource> rights = new ArrayList<>();

            //获取NPC对象
            Scene scene = userProxy.getCurScene();
            SceneObject sceObj =  scene.getSceneObject(npcId);
            NpcObject npc = (NpcObject) sceObj;
            MonstObject npcBtlContext = npc.getBattleObject();

            // Every wave uses this one level, in place of the user's own level as in the
            // single-player variants.
            int averageLevel = SceneUtil.getTeamAverageLevel(userProxy);
            for(int monstWaveId : battleNpcDefine.sceneInfo.waveIds)
            {
                Source4Monst right = new Source4Monst(monstWaveId, averageLevel);
                // This logs the monster level once per wave.
                ServerLogger.info("怪物等级：" + averageLevel);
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
            // The returned list is consumed immediately by the end context, so all waves finish
            // within this call.
            List<Battle> results = BattleService.instance.startMultiBattle(battleNpcDefine.battleType, left, rights,
                    true, sceneInfo, true);

            //战斗结束的处理
            EndTeamRpBattle.EndTeamRpContext endContext = new EndTeamRpBattle.EndTeamRpContext(
                    SceneBattleFactory.SceneBattleType.TeamRP, npcId, npcBtlContext,
                    results, battleUsers, teamId);
            onBattleEnd(header, userProxy, endContext);
        }
        else
        {
            header.status = result.getId();
            if(battleNpcDefine != null && !result.equals(ResultConst.IN_OTHER_BATTLE))
            {
                // Resets the whole member list, matching the multi-user claim above.
                BattleStatusService.instance.resetMultiBattleStatus(battleUsers);
            }
            ServerService.sendResponse(userProxy.asUser(), header, null);
        }
    }

    /**
     * 处理战斗结束
     */
    private void onBattleEnd(ResponseHeader header, SceneObserver userProxy, EndTeamRpBattle.EndTeamRpContext endBaseContext)
    {
        EndHandler endHandler = SceneBattleFactory.getEndHandler(SceneBattleFactory.SceneBattleType.TeamRP);
        SceneObserver userSceneProxy = SceneLocal.instance().getUserSceneProxy(userProxy.asUser());
        // Every member in the stored list is released before the end handler runs, so the handler
        // sees the team already idle.
        BattleStatusService.instance.resetMultiBattleStatus(endBaseContext.getBattleUsers());
        endHandler.handlerEndBattle(header, userSceneProxy, endBaseContext);
    }
}
