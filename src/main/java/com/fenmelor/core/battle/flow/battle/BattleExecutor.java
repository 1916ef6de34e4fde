/*
 * Base for the battle-level flow steps, adapting the generic execute and awake entry points to
 * typed methods. It casts the context to BattleContext, so each subclass works on the battle
 * context directly.
 */
package com.fenmelor.core.battle.flow.battle;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.IBtlFlowContext;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public abstract class BattleExecutor implements IBtlFlowExecutor {

    /**
     * 重写的接口实现
     */
    @Override
    public BtlFlowResult execute(IBtlFlowContext context) {
        // Passing any other context type throws ClassCastException here.
        return _execute((BattleContext) context);
    }

    @Override
    public BtlFlowResult awake(IBtlFlowContext context, ClientAwakeContext clientAwakeContext) {
        return _awake((BattleContext) context, clientAwakeContext);
    }

    /**
     * 需要实现的内部方法
     */
    protected abstract BtlFlowResult _execute(BattleContext context);

    protected abstract BtlFlowResult _awake(BattleContext context, ClientAwakeContext clientAwakeContext);
}
