/*
 * Settles a team report battle by sending each listed participant a separate reply with the battle
 * list, NPC progress counters and, on a win, their drops. A single gate,
 * BattleHandler.canEndSceneTeamBattle, decides whether anything happens. Unlike the single-player
 * path there is no stored-context lookup and no per-limit end check. After the per-member blocks
 * are handed to dealWithOtherPlayerData, the NPC's limits get one after-end callback for the whole
 * team.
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
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.refresh.TriggerFrom;
import com.fenmelor.core.scene.refresh.battle.BattleLimit;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public class EndTeamRpBattle implements EndHandler {
    @Override
    public void handlerEndBattle(ResponseHeader header, SceneObserver userProxy, EndContext endContext) {
        handlerEndBattle(header, userProxy, (EndTeamRpContext) endContext);
    }

    public void handlerEndBattle(ResponseHeader header, SceneObserver userProxy, EndTeamRpContext endContext) {
        EndHandler.removeChallengeMark(endContext);

        // The monster comes from the context rather than a per-user lookup, and it is dereferenced
        // below once the gate passes.
        MonstObject npcBtlContext = endContext.getMonstObject();
        // If the gate fails, the method ends with no reply, no drops and no limit callbacks,
        // though the challenge slot was already released.
        ResultConst result = BattleHandler.instance.canEndSceneTeamBattle(userProxy, npcBtlContext, endContext.isWin());
        if (result.isSuccess()) {

            SceneMonstDefine npcDefine = npcBtlContext.getBtlNpcDefine();
            LimitContextEnd context = new LimitContextEnd(userProxy, endContext.getResult(), new Object[]{npcBtlContext.getCreatId(), endContext.getDmg(), npcBtlContext, endContext.getNpcId()});
            // Limits receive the participant list through the context's extra data.
            context.setExtData(endContext.battleUsers);
            // Each participant gets a separate block, run through dealWithOtherPlayerData keyed by
            // their own id, and every reply shares the one header.
            endContext.getBattleUsers().forEach(teamMember -> CoreLocal.instance().dealWithOtherPlayerData(teamMember.getUserId(), () -> {
                IParamObject param = ParamObjectBuilderHelper.build();
                param.putSerialObjectList("battleResult", endContext.getBattles());

                param.putLong("btlNpcId", npcDefine.id);
                // Counters are read inside each member's block, so they reflect the monster's
                // state when that block runs.
                param.putLong("challengeCount", npcBtlContext.getChallengeCount());
                param.putLong("winCount", npcBtlContext.getDeadFightCount());
                param.putLong("level", npcBtlContext.getBattleNpcLv());
                param.putLong("monstId", npcBtlContext.getKey());

                // The NPC id is included only when the NPC definition was triggered from the
                // server.
                if (npcDefine.from.equals(TriggerFrom.Server)) {
                    param.putLong("npcId", endContext.getNpcId());
                }

                // Drops depend only on the win flag and the definition; no limit check gates them
                // on this path.
                if (endContext.isWin() && npcDefine.dropIds != null && npcDefine.dropIds.length > 0) {
                    CoreLocal.instance().dropItemAfterBattle(teamMember, npcDefine.dropIds);
                    CoreLocal.instance().gainDropItemAfterBattle(teamMember, param);
                }

                ServerService.sendResponse(teamMember, header, param);
            }));


            // 触发限制
            for (BattleLimit limit : npcDefine.battleLimits) {
                // Runs once per battle, not once per member.
                limit.afterEndBattle(context);
            }
        }


    }

    /**
     * Team report context: win flag and damage are derived from the battle list, and it also
     * carries the participants and team id.
     */
    public static class EndTeamRpContext extends EndBaseContext {

        private List<Battle> battles;

        private List<User> battleUsers;

        private int teamId;

        public EndTeamRpContext(SceneBattleFactory.SceneBattleType sceneBattleType, long npcId, MonstObject btlNpcContext, List<Battle> battles, List<User> battleUsers, int teamId) {
            super(sceneBattleType, npcId, btlNpcContext, BattleUtil.isWin(battles) ? BtlResultStatus.WIN : BtlResultStatus.LOSS, BattleUtil.sumDamage(battles));
            this.battles = battles;
            this.battleUsers = battleUsers;
            this.teamId = teamId;
        }

        public List<Battle> getBattles() {
            return battles;
        }

        public List<User> getBattleUsers() {
            return battleUsers;
        }

        public int getTeamId() {
            return teamId;
        }
    }
}
