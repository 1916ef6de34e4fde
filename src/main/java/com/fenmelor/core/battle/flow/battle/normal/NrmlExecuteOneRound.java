/*
 * Runs one round. It creates a round result numbered by the context's round count, appends it to
 * the battle result, builds a BattleRound from it, stores that round as current, and starts it. An
 * interrupted start is passed up unchanged, and awake later resumes the stored round.
 */
package com.fenmelor.core.battle.flow.battle.normal;

import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.battle.BattleContext;
import com.fenmelor.core.battle.flow.battle.BattleExecutor;
import com.fenmelor.core.battle.result.BattleRoundResult;
import com.fenmelor.core.battle.result.BtlFlowResult;

/**
 * 执行回合
 */
public class NrmlExecuteOneRound extends BattleExecutor {

    @Override
    protected BtlFlowResult _execute(BattleContext context) {

        // The count starts at 0 and is only bumped by NrmlAfterOneRound, so the first round result
        // is numbered 0, the second 1, and so on.
        BattleRoundResult roundResult = new BattleRoundResult(context.getRoundNum());
        context.getResult().addRoundResult(roundResult);

        // 生成回合
        BattleRound round = new BattleRound(context.getBattle(), roundResult);
        context.setCurRound(round);

        // 回合开始
        BtlFlowResult flowResult = round.start();
        // Any other status is replaced by a default result.
        if (flowResult.status == BtlFlowExecStatus.Interrupt) {
            return flowResult;
        }

        return new BtlFlowResult();
    }

    @Override
    protected BtlFlowResult _awake(BattleContext context, ClientAwakeContext clientAwakeContext) {
        BattleRound round = context.getCurRound();
        return round.awake(clientAwakeContext);
    }
}
