/*
 * Opening step of a report-mode heal. Execute lets the skill choose targets into the context,
 * where the execute step later iterates them, and then reports success. Awake reports success
 * without selecting any targets.
 */
package com.fenmelor.core.battle.flow.skill.heal.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpHealBeforeSkill extends HealSklFlowExecutor
{
	@Override
	protected BtlFlowResult __execute(HealSklFlowContext healSklFlowContext)
	{
		selectTarget(healSklFlowContext);
		healSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
		return healSklFlowContext.getFlowResult();
	}

	private void selectTarget(HealSklFlowContext healSklFlowContext)
	{
		// Target choice is handed to the skill, whereas the counter opening step simply adds the
		// actor itself.
		healSklFlowContext.getSkill().selectTargets(healSklFlowContext);
	}

	@Override
	protected BtlFlowResult __awake(HealSklFlowContext sklFlowContext, ClientAwakeContext clientAwakeContext)
	{
		sklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
		return sklFlowContext.getFlowResult();
	}
}
