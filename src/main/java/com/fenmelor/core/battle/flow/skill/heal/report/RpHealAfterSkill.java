/*
 * Closing step of a report-mode heal. Execute marks the flow succeeded and then fires a
 * SkillEndEvent that carries the context. Awake only reports success and fires no event.
 */
package com.fenmelor.core.battle.flow.skill.heal.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.SkillEndEvent;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpHealAfterSkill extends HealSklFlowExecutor
{

	@Override
	protected BtlFlowResult __execute(HealSklFlowContext sklFlowContext)
	{
		sklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
		// The event is sent after Succeed is set, so handlers that read the context see the final
		// status.
		sklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillEndEvent(sklFlowContext));
		return sklFlowContext.getFlowResult();
	}

	@Override
	protected BtlFlowResult __awake(HealSklFlowContext sklFlowContext, ClientAwakeContext clientAwakeContext)
	{
		sklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
		return sklFlowContext.getFlowResult();
	}
}
