/*
 * Settles a finished single-player scene battle. It releases the challenge mark, finds the user's
 * stored battle context for the NPC, checks end-of-battle limits, grants drops on a win, removes
 * the NPC when a death-count controller allows, clears the user's battle state and replies.
 * Everything after the lookup runs inside CoreLocal.dealWithOtherPlayerData keyed by the user id.
 * Subclasses change the reply only through the addExtraParam hook, which is called after all state
 * changes and before the response is sent.
 */
package com.fenmelor.core.scene.battleHandler.end;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.scene.BattleHandler;
import com.fenmelor.core.scene.SceneService;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.refresh.battle.BattleLimit;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveController;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveControllerType;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.status.BattleStatusService;

public class EndBaseHandler implements EndHandler {
    @Override
    public void handlerEndBattle(ResponseHeader header,
                                 SceneObserver userProxy, EndContext endContext) {
        // Unchecked downcast: a context that is not an EndBaseContext raises ClassCastException.
        handlerEndBattle(header, userProxy, (EndBaseContext) endContext);
    }

    protected void handlerEndBattle(ResponseHeader header,
                                    SceneObserver userProxy, EndBaseContext endContext) {
        // Runs before the context lookup, so the challenge count drops even when the lookup fails
        // below.
        EndHandler.removeChallengeMark(endContext);

        final MonstObject npcBtlContext = BattleHandler.instance.getUserBtlContext(userProxy.asUser(), endContext.getNpcId());
        // With no stored context the client gets CONTEXT_NOT_EXIST with an empty body, and the
        // settlement steps below are skipped.
        if (npcBtlContext == null) {
            header.status = ResultConst.CONTEXT_NOT_EXIST.getId();
            ServerService.sendResponse(userProxy.asUser(), header, null);
            return;
        }
        final long creatorId = npcBtlContext.getCreatId();
        final SceneMonstDefine btlNpcDefine = npcBtlContext.getBtlNpcDefine();
        CoreLocal.instance().dealWithOtherPlayerData(userProxy.getUserId(), () -> {
            ResultConst result = ResultConst.SUCCESS;

            LimitContextEnd context = new LimitContextEnd(userProxy, endContext.getResult(), new Object[]{creatorId, endContext.getDmg(), npcBtlContext, endContext.getNpcId()});
            // Stops at the first failing limit, so result holds that failure or SUCCESS. For
            // example, if A passes and B fails, C is never checked and B's result is kept. The
            // outcome only gates drops, not the death count or the reply.
            for (BattleLimit battleLimit : npcBtlContext.getBtlNpcDefine().battleLimits) {
                result = battleLimit.checkEndBattle(context);
                if (!result.isSuccess()) {
                    break;
                }
            }

            IParamObject response = ParamObjectBuilderHelper.build();
            if (endContext.isWin()) {
                // Counted before the remove controllers run, so a death-count rule sees this win.
                npcBtlContext.incDeadFightCount(1);
                if (result.isSuccess() && btlNpcDefine.dropIds != null && btlNpcDefine.dropIds.length > 0) {
                    CoreLocal.instance().dropItemAfterBattle(userProxy.asUser(), btlNpcDefine.dropIds);
                    CoreLocal.instance().gainDropItemAfterBattle(userProxy.asUser(), response);
                }
            }
            boolean canRemove = false;
            // A single DEAD_SOME_COUNT controller agreeing is enough to remove the NPC from the
            // scene.
            for (RemoveController removeController : npcBtlContext.getBtlNpcDefine().removeControllers.get(RemoveControllerType.DEAD_SOME_COUNT)) {
                if (removeController.canBeRemove(npcBtlContext)) {
                    canRemove = true;
                    break;
                }
            }

            if (canRemove) {
                SceneService.instance.removeBattleNpc(npcBtlContext);
            }

            addExtraParam(header, userProxy, endContext, response);

            // Cleared only on this path; the early CONTEXT_NOT_EXIST return leaves the stored
            // context and battle status as they were.
            BattleHandler.instance.removeUserBtlContext(userProxy.asUser(), endContext.getNpcId());
            BattleStatusService.instance.resetBattleStatus(userProxy.asUser());

            ServerService.sendResponse(userProxy.asUser(), header, response);


            // 触发限制
            for (BattleLimit limit : npcBtlContext.getBtlNpcDefine().battleLimits) {
                // Limits get their after-end callback only after the reply has gone out, reusing
                // the context built for the checks.
                limit.afterEndBattle(context);
            }
        });
    }

    /**
     * Empty hook; overriders may add fields to the reply, which already holds any drop data when
     * this is called.
     */
    protected void addExtraParam(ResponseHeader header,
                                 SceneObserver userProxy, EndBaseContext endContext, IParamObject response) {

    }
}
