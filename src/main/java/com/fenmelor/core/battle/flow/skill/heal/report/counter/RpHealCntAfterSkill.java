/*
 * Closing step of a report-mode counter heal. Execute and awake both just mark the flow succeeded
 * and return it. Unlike the normal closing step, it sends no SkillEndEvent.
 */
package com.fenmelor.core.battle.flow.skill.heal.report.counter;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpHealCntAfterSkill extends HealSklFlowExecutor
{

	@Override
	protected BtlFlowResult __execute(HealSklFlowContext sklFlowContext)
	{
		sklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
		return sklFlowContext.getFlowResult();
	}

	@Override
	protected BtlFlowResult __awake(HealSklFlowContext sklFlowContext, ClientAwakeContext clientAwakeContext)
	{
		sklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
		return sklFlowContext.getFlowResult();
	}
}
