/*
 * Settles a server-computed report battle for one player. It follows the same steps as the base
 * end handler, namely limit checks, drops on a win, death-count removal and clearing the stored
 * battle context, but also returns the full battle list under battleResult. It does not extend the
 * base handler, so it has no addExtraParam hook and does not reset the user's battle status. Its
 * context subclass derives win or loss and total damage from the battle list.
 */
package com.fenmelor.core.scene.battleHandler.end;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.battle.util.BattleUtil;
import com.fenmelor.core.scene.BattleHandler;
import com.fenmelor.core.scene.SceneService;
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.refresh.battle.BattleLimit;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveController;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveControllerType;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

import java.util.List;

public class EndServerRpBattle implements EndHandler {
    @Override
    public void handlerEndBattle(ResponseHeader header, SceneObserver userProxy, EndContext endContext) {
        // Unchecked downcast; callers must pass an EndServerRpContext or ClassCastException
        // follows.
        handlerEndBattle(header, userProxy, (EndServerRpContext) endContext);
    }


    protected void handlerEndBattle(ResponseHeader header,
                                    SceneObserver userProxy, EndServerRpContext endContext) {
        // Runs before the lookup, so the challenge slot is released even when the context turns
        // out to be missing.
        EndHandler.removeChallengeMark(endContext);

        final MonstObject npcBtlContext = BattleHandler.instance.getUserBtlContext(userProxy.asUser(), endContext.getNpcId()
        );
        if (npcBtlContext == null) {
            header.status = ResultConst.CONTEXT_NOT_EXIST.getId();
            ServerService.sendResponse(userProxy.asUser(), header, null);
            return;
        }

        CoreLocal.instance().dealWithOtherPlayerData(userProxy.getUserId(), () -> {
            final long creatorId = npcBtlContext.getCreatId();
            final SceneMonstDefine btlNpcDefine = npcBtlContext.getBtlNpcDefine();
            ResultConst result = ResultConst.SUCCESS;

            LimitContextEnd context = new LimitContextEnd(userProxy, endContext.getResult(), new Object[]{creatorId, endContext.getDmg(), npcBtlContext, endContext.getNpcId()});
            // The first failing limit ends the loop; its result only decides whether drops are
            // granted.
            for (BattleLimit battleLimit : npcBtlContext.getBtlNpcDefine().battleLimits) {
                result = battleLimit.checkEndBattle(context);
                if (!result.isSuccess()) {
                    break;
                }
            }

            IParamObject response = ParamObjectBuilderHelper.build();
            // The battle list goes out whatever the outcome, and any drop data is added to the
            // same reply afterwards.
            response.putSerialObjectList("battleResult", endContext.getBattles());
            if (endContext.isWin()) {
                // Incremented before the remove controllers run, so a controller counting deaths
                // sees this win.
                npcBtlContext.incDeadFightCount(1);
                if (result.isSuccess() && btlNpcDefine.dropIds != null && btlNpcDefine.dropIds.length > 0) {
                    CoreLocal.instance().dropItemAfterBattle(userProxy.asUser(), btlNpcDefine.dropIds);
                    CoreLocal.instance().gainDropItemAfterBattle(userProxy.asUser(), response);
                }
            }
            boolean canRemove = false;
            // A single agreeing DEAD_SOME_COUNT controller is enough to remove the NPC.
            for (RemoveController removeController : npcBtlContext.getBtlNpcDefine().removeControllers.get(RemoveControllerType.DEAD_SOME_COUNT)) {
                if (removeController.canBeRemove(npcBtlContext)) {
                    canRemove = true;
                    break;
                }
            }

            if (canRemove) {
                SceneService.instance.removeBattleNpc(npcBtlContext);
            }

            // Only the stored context is cleared here; the user's battle status is left as it is.
            BattleHandler.instance.removeUserBtlContext(userProxy.asUser(), endContext.getNpcId());

            ServerService.sendResponse(userProxy.asUser(), header, response);

            // 触发限制
            for (BattleLimit limit : npcBtlContext.getBtlNpcDefine().battleLimits) {
                // After-end callbacks run once the reply has been sent.
                limit.afterEndBattle(context);
            }
        });

    }

    /**
     * Report context whose win flag and damage come from the battles themselves rather than from
     * the caller.
     */
    public static class EndServerRpContext extends EndBaseContext {

        private List<Battle> battles;

        public EndServerRpContext(SceneBattleFactory.SceneBattleType sceneBattleType, long npcId, MonstObject monstObject, List<Battle> battles) {
            // BattleUtil.isWin over the whole list decides WIN, and anything else is recorded as
            // LOSS. Damage is the summed total.
            super(sceneBattleType, npcId, monstObject, BattleUtil.isWin(battles) ? BtlResultStatus.WIN : BtlResultStatus.LOSS, BattleUtil.sumDamage(battles));
            this.battles = battles;
        }

        public List<Battle> getBattles() {
            return battles;
        }
    }
}
