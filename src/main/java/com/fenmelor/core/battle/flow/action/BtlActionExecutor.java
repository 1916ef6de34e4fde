/*
 * Adapts the generic executor interface to action steps: both calls cast the context to
 * BtlActionContext and forward to the subclass's _execute or _awake.
 */
package com.fenmelor.core.battle.flow.action;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.IBtlFlowContext;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public abstract class BtlActionExecutor implements IBtlFlowExecutor {
    @Override
    public BtlFlowResult execute(IBtlFlowContext context) {
        // Any other context type throws ClassCastException here, so action steps must run under a
        // BtlActionContext.
        return _execute((BtlActionContext)context);
    }

    @Override
    public BtlFlowResult awake(IBtlFlowContext context, ClientAwakeContext clientAwakeContext) {
        return _awake((BtlActionContext)context, clientAwakeContext);
    }

    protected abstract BtlFlowResult _execute(BtlActionContext context);

    protected abstract BtlFlowResult _awake(BtlActionContext context, ClientAwakeContext clientAwakeContext);

}
