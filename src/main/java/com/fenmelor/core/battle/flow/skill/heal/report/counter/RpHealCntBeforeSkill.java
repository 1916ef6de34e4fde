/*
 * Opening step of a report-mode counter heal. Execute adds the acting object to the context's
 * targets instead of asking the skill to choose, and then reports success. The counter execute
 * step that follows heals exactly these targets. Awake reports success without touching them.
 */
package com.fenmelor.core.battle.flow.skill.heal.report.counter;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpHealCntBeforeSkill extends HealSklFlowExecutor
{
	@Override
	protected BtlFlowResult __execute(HealSklFlowContext healSklFlowContext)
	{
		// Targets must be in place before the counter execute step runs, because it heals only
		// what getTagets returns.
		selectTarget(healSklFlowContext);
		healSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
		return healSklFlowContext.getFlowResult();
	}

	/**
	 * 以行动者自身作为技能目标
	 * @param healSklFlowContext
	 */
	private void selectTarget(HealSklFlowContext healSklFlowContext)
	{
		healSklFlowContext.addTarget(healSklFlowContext.battleAction.getActionObject());
	}

	@Override
	protected BtlFlowResult __awake(HealSklFlowContext sklFlowContext, ClientAwakeContext clientAwakeContext)
	{
		sklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
		return sklFlowContext.getFlowResult();
	}
}
