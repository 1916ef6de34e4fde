/*
 * Realtime turn execution that, on a client wake-up, resumes the current turn's pending action and
 * ends the turn unless the action interrupts again.
 */
package com.fenmelor.core.battle.flow.round.realtime;

import com.baitian.mobileserver.config.ConfigData;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.flow.round.report.RpExecuteOneTurn;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RlExecuteOneTurn extends RpExecuteOneTurn {

    public RlExecuteOneTurn() {
        super();
    }
    
    @Override
    protected BtlFlowResult _awake(BtlRoundContext context, ClientAwakeContext clientAwakeContext) {
        BattleTurn turn = context.getCurTurn();
        // Proceeds when there is no client context, when the client's turn id matches the current
        // turn's, or when the debug config flag is on. A mismatched id gets Interrupt with 0 and
        // leaves the turn untouched.
        if (clientAwakeContext == null || turn.getResult().getTurnId() == clientAwakeContext.getTurnId() || (Boolean) ConfigData.Debug.value) {
            // The action's own result is returned as is, so an Interrupt from it reaches the
            // caller.
            BtlFlowResult result = turn.awackAction(clientAwakeContext);
            if (result.status != BtlFlowExecStatus.Interrupt)// 如果需要打断说明需要服务器返回,那么就不应该做处理
                onTurnEnd(context);
            return result;
        } else {
            return new BtlFlowResult(BtlFlowExecStatus.Interrupt, 0);
        }
    }

}
