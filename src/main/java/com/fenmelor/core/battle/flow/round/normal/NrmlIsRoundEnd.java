/*
 * Decides on each loop pass whether the round goes on. It breaks when either union is dead or when
 * neither union can yield a fighter. It also breaks when the current union has no camp left to
 * assign and is not forced to change. Before each break it clears the current union and camp.
 * Otherwise it skips empty or dead fighter slots in the current camp and continues.
 */
package com.fenmelor.core.battle.flow.round.normal;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.PositionTurnEnd;
import com.fenmelor.core.battle.event.event.PositionTurnStart;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.flow.round.BtlRoundExecutor;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class NrmlIsRoundEnd extends BtlRoundExecutor {

    @Override
    protected BtlFlowResult _execute(BtlRoundContext context) {
        Battle battle = context.getBattle();
        // isAllAlive is checked first, so canAssign is never asked once a side is dead.
        if (isAllAlive(battle) && canAssign(context, battle)) {
            assignAllUnavailableFighter(context);
            if (!context.getCurUnion().canAssignCamp() && !context.getCurUnion().isForceChange()) {
                context.clearTurn();
                return new BtlFlowResult(BtlFlowExecStatus.Break, 0);
            } else {
                return new BtlFlowResult();
            }
        } else {
            // Clearing here means the next round's first changeTurn starts from the side
            // isLeftFirst picks.
            context.clearTurn();
            return new BtlFlowResult(BtlFlowExecStatus.Break, 0);
        }
    }

    /**
     * 检查是否还有可以分配的阵营能产生战斗者.
     */
    public boolean canAssign(BtlRoundContext context, Battle battle) {
        return context.canAssign(battle.getLeftUnion()) || context.canAssign(battle.getRightUnion());
    }

    private boolean isAllAlive(Battle battle) {
        return battle.getLeftUnion().isAlive() && battle.getRightUnion().isAlive();
    }

    private void assignAllUnavailableFighter(BtlRoundContext context) {
        // 跳过当前阵营中为空或已阵亡的战斗者
        BattleCamp curCamp = context.getCurCamp();
        // Stops at the first live fighter or when the camp has no fighter left to assign. Each
        // skipped slot, null or dead, is still reported as a started and ended turn, with true
        // passed to the end event, before assignFighter moves past it.
        while (curCamp != null && curCamp.canAssignFighter()) {
            FightableObject fighter = curCamp.peekFighter();
            if (fighter != null && fighter.isAlive()) {
                break;
            } else {
                context.getBattle().getDispatcher().dispatchEvent(new PositionTurnStart(context, fighter));
                context.getBattle().getDispatcher().dispatchEvent(new PositionTurnEnd(context, fighter, true));
                curCamp.assignFighter();
            }
        }
    }

    @Override
    protected BtlFlowResult _awake(BtlRoundContext context, ClientAwakeContext clientAwakeContext) {
        return new BtlFlowResult();
    }

}
