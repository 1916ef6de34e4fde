/*
 * Validates a single player's start of a battle against a configured battle NPC and replies,
 * without running the battle on the server. It looks up the NPC definition, claims an idle
 * DefaultBattle status for the user, and then runs either the server-triggered or the
 * client-triggered start checks, chosen by the definition's trigger source. The outcome is written
 * into header.status. On a failure after the status was claimed, the status is reset. On success a
 * BattleStartPlay event is dispatched, and a response with no body is sent on every path.
 */
package com.fenmelor.core.scene.battleHandler.start;

import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.BattleManager;
import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.core.scene.BattleHandler;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.refresh.TriggerFrom;
import com.fenmelor.core.status.BattleStatus;
import com.fenmelor.core.status.BattleStatusService;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.BattleStartPlay;

/**
 * 开始客户端NPC战斗的处理
 *
 */
public class StartClientBattle implements StartHandler
{
    @Override
    public void handlerStartBattle(ResponseHeader header, SceneObserver userProxy, int btlNpcId, long npcId)
    {
        // A null definition means btlNpcId has no config, so no status is claimed; the reset check
        // further down relies on that.
        SceneMonstDefine battleNpcDefine = NpcCatolog.instance.getBattleNpcDefine(btlNpcId);
        if(battleNpcDefine == null)
        {
            header.status = ResultConst.NOT_EXIST_SCENE_CONFIG.getId();
        }
        else
        {
            // setStatusIfIdle both tests and claims, so on true the user already holds
            // DefaultBattle before the checks below run. Any later failure must therefore release
            // it.
            if(!BattleStatusService.instance.setStatusIfIdle(userProxy.asUser(), BattleStatus.DefaultBattle))
            {
                header.status = ResultConst.IN_OTHER_BATTLE.getId();
            }
            else if(battleNpcDefine.from.equals(TriggerFrom.Server))
            {
                // Server-triggered definitions skip canStartBattle and depend only on the server
                // NPC check.
                header.status = BattleHandler.instance.canStartServerBtlNpc(userProxy, npcId).getId();
            }
            else
            {
                //判断是否可战斗
                ResultConst result = BattleStatusService.instance.canStartBattle(userProxy.asUser());
                // The NPC check runs only if the general status check passed, so the first failing
                // result is the one reported.
                if(result.isSuccess())
                {
                    result = BattleHandler.instance.canStartClientBtlNpc(userProxy, battleNpcDefine, npcId);
                }
                header.status = result.getId();
            }
        }

        //战斗异常结束
        if(battleNpcDefine != null && header.status != ResultConst.SUCCESS.getId() && header.status != ResultConst.IN_OTHER_BATTLE.getId())
        {
            // Releases the status claimed above on every failure except a missing config and
            // IN_OTHER_BATTLE, because then no status was claimed here and the current one stays.
            BattleStatusService.instance.resetBattleStatus(userProxy.asUser());
        }

        // Dispatched only when the start succeeds, each time with a newly generated battle id.
        if(header.status == ResultConst.SUCCESS.getId())
        {
            BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(userProxy.getUserId(), BattleManager.instance.generateBattleId(), BattleTypeEnum.MONST_CLIENT));
        }
        // This line runs on every path, so each request gets exactly one reply, always without a
        // body.
        ServerService.sendResponse(userProxy.asUser(), header, null);
    }
}
