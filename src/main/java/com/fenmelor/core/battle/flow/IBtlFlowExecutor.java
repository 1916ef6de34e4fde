/*
 * Contract for a flow step: execute runs it, and awake resumes it with a ClientAwakeContext after
 * it returned Interrupt.
 */
package com.fenmelor.core.battle.flow;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.result.BtlFlowResult;

public interface IBtlFlowExecutor {
    public BtlFlowResult execute(IBtlFlowContext context);

    public BtlFlowResult awake(IBtlFlowContext context, ClientAwakeContext clientAwakeContext);
}
