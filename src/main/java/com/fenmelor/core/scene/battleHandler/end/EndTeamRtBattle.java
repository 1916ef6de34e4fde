/*
 * Settles a real-time team battle whose win status and drop ids are supplied by the caller. It
 * applies the same team gate as the report path. Each participant still in the team, judged
 * against a copy of the member list, then gets the win flag and, on a win, the context's drops.
 * Participants no longer in the team get a plain reply with win false. Limits then get one
 * after-end callback for the whole battle.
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
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.battle.BattleLimit;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public class EndTeamRtBattle implements EndHandler {
    @Override
    public void handlerEndBattle(ResponseHeader header, SceneObserver userProxy, EndContext endContext) {
        handlerEndBattle(header, userProxy, (EndTeamRtContext) endContext);
    }

    public void handlerEndBattle(ResponseHeader header, SceneObserver userProxy, EndTeamRtContext endContext) {
        EndHandler.removeChallengeMark(endContext);

        MonstObject npcBtlContext = endContext.getMonstObject();

        // A failed gate ends the method with no replies or limit callbacks; the challenge slot is
        // already released.
        ResultConst result = BattleHandler.instance.canEndSceneTeamBattle(userProxy, npcBtlContext, endContext.isWin());
        if (result.isSuccess()) {
            // Drops come from the context rather than the NPC definition, so the caller decides
            // what a win yields.
            int[] dropIds = endContext.getDropIds();

            LimitContextEnd context = new LimitContextEnd(userProxy, endContext.getResult(), new Object[]{npcBtlContext.getCreatId(), endContext.getDmg(), npcBtlContext, endContext.getNpcId()});
            context.setExtData(endContext.battleUsers);

            int teamId = endContext.getTeamId();
            // Membership is checked against this copy, taken once before the loop.
            List<User> teamMembers = CoreLocal.instance().getTeamMemberCopy(teamId);
            for (User battleUser : endContext.battleUsers) {
                {
                    // A participant who is not in the copied member list still gets a reply, but
                    // with win false and no drops.
                    if (teamMembers.contains(battleUser)) {
                        // The block captures this loop's battleUser, so each member's drops and
                        // reply go to that member.
                        CoreLocal.instance().dealWithOtherPlayerData(battleUser.getUserId(), () -> {
                            IParamObject param = ParamObjectBuilderHelper.build();
                            param.putBool("win", endContext.isWin());
                            if (endContext.isWin() && dropIds != null && dropIds.length > 0) {
                                CoreLocal.instance().dropItemAfterBattle(battleUser, dropIds);
                                CoreLocal.instance().gainDropItemAfterBattle(battleUser, param);
                            }

                            ServerService.sendResponse(battleUser, header, param);
                        });

                    } else {
                        IParamObject param = ParamObjectBuilderHelper.build();
                        param.putBool("win", false);
                        ServerService.sendResponse(battleUser, header, param);
                    }
                }
            }

            // 触发限制
            for (BattleLimit limit : npcBtlContext.getBtlNpcDefine().battleLimits) {
                // Runs once for the battle, after every participant has been replied to or handed
                // to dealWithOtherPlayerData.
                limit.afterEndBattle(context);
            }
        }

    }

    public static class EndTeamRtContext extends EndBaseContext {

        private List<Battle> battles;

        /**
         * Participants to reply to; the handler reads the field directly, as it has no getter.
         */
        private List<User> battleUsers;

        private int[] dropIds;

        private int teamId;

        /**
         * Win status is taken as given, while damage is still summed from the battle list.
         */
        public EndTeamRtContext(SceneBattleFactory.SceneBattleType sceneBattleType, long npcId, MonstObject monstObject, List<Battle> battles, List<User> battleUsers, BtlResultStatus result, int[] dropIds, int teamId) {
            super(sceneBattleType, npcId, monstObject, result, BattleUtil.sumDamage(battles));
            this.battles = battles;
            this.battleUsers = battleUsers;
            this.dropIds = dropIds;
            this.teamId = teamId;
        }

        public List<Battle> getBattles() {
            return battles;
        }

        public int[] getDropIds() {
            return dropIds;
        }

        public int getTeamId() {
            return teamId;
        }
    }
}
