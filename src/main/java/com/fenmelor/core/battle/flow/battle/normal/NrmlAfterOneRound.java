/*
 * Closes a round by advancing the round counter in the battle context and returning a default flow
 * result, while awake only returns a default result.
 */
package com.fenmelor.core.battle.flow.battle.normal;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.battle.BattleContext;
import com.fenmelor.core.battle.flow.battle.BattleExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class NrmlAfterOneRound extends BattleExecutor {

    @Override
    protected BtlFlowResult _execute(BattleContext context) {
        context.addRoundNum();
        return new BtlFlowResult() ;
    }

    @Override
    protected BtlFlowResult _awake(BattleContext context, ClientAwakeContext clientAwakeContext) {
        return new BtlFlowResult();
    }
}
