/*
 * Round-start step that changes no state: both execute and awake just return a flow result built
 * by its no-argument constructor.
 */
package com.fenmelor.core.battle.flow.battle.normal;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.battle.BattleContext;
import com.fenmelor.core.battle.flow.battle.BattleExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class NrmlBeforeOneRound extends BattleExecutor {

    @Override
    protected BtlFlowResult _execute(BattleContext context) {
        return new BtlFlowResult() ;
    }

    @Override
    protected BtlFlowResult _awake(BattleContext context, ClientAwakeContext clientAwakeContext) {
        return new BtlFlowResult() ;
    }
}
