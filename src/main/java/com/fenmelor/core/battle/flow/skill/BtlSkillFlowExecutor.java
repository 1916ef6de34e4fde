/*
 * Adapts the generic flow-executor interface to skill steps. execute and awake cast the incoming
 * context to BtlSkillFlowContext and pass it to the subclass's _execute or _awake, so any other
 * context type throws ClassCastException.
 */
package com.fenmelor.core.battle.flow.skill;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.IBtlFlowContext;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public abstract class BtlSkillFlowExecutor implements IBtlFlowExecutor{

	@Override
	public BtlFlowResult execute(IBtlFlowContext context) {
		return _execute((BtlSkillFlowContext) context);
	}
	
	@Override
	public BtlFlowResult awake (IBtlFlowContext context, ClientAwakeContext clientAwakeContext) {
		return _awake((BtlSkillFlowContext) context, clientAwakeContext);
	}
	
	protected abstract BtlFlowResult _execute(BtlSkillFlowContext context);
	
	protected abstract BtlFlowResult _awake (BtlSkillFlowContext context, ClientAwakeContext clientAwakeContext);
}
