/*
 * Counter version of the heal execute step for report mode. Its executeHealSkl override keeps only
 * the per-target work. Each living target gets a hit, non-crit result flagged as a counter, the
 * HealSkill computes the change, and the defender's changes are collected under Heal. Unlike the
 * parent, it sends no hit events, grants no pet soul and records no soul phase; the realtime
 * subclass reuses this override.
 */
package com.fenmelor.core.battle.flow.skill.heal.report.counter;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.report.RpHealExecuteSkill;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.result.skill.SkillResult;
import com.fenmelor.core.battle.result.skill.target.RpSklTargetResult;
import com.fenmelor.core.battle.skill.HealSkill;

public class RpHealCntExeuteSkill extends RpHealExecuteSkill
{

	@Override
	protected BtlFlowResult __execute(HealSklFlowContext healSklFlowContext)
	{
		// Success is written to the action context's result and that object is returned; __awake
		// instead uses the skill context's result.
		executeHealSkl(healSklFlowContext, true);
		healSklFlowContext.actionContext.setFlowResult(BtlFlowExecStatus.Succeed);
		return healSklFlowContext.actionContext.getFlowResult();
	}

	@Override
	protected BtlFlowResult __awake(HealSklFlowContext sklFlowContext, ClientAwakeContext clientAwakeContext)
	{
		sklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
		return sklFlowContext.getFlowResult();
	}

	@Override
	protected void executeHealSkl(HealSklFlowContext healSklFlowContext, boolean fromCounter)
	{
		SkillResult skillResult = (SkillResult) healSklFlowContext.skillResult;
		// The healer comes from the context's actObject, not from battleAction as in the parent
		// method.
		FightableObject attacker = healSklFlowContext.actObject;
		healSklFlowContext.getTagets().forEach(defender -> {
			if (!defender.isAlive())
			{
				return;
			}
			boolean isHit = true;
			boolean isCrit = false;
			RpSklTargetResult targetResult = new RpSklTargetResult(defender, isHit, isCrit, fromCounter);

			skillResult.addTargetResult(targetResult);

			HealSkill healSkill = healSklFlowContext.getHealSkill();
			// When called from __execute, fromCounter is true, so calcDamage and the target result
			// both see a counter heal.
			healSkill.calcDamage(healSklFlowContext, attacker, defender, fromCounter, isCrit);

			defender.loadAndClearChangeValue(targetResult, PropertyChangeSource.Heal);

		});

	}

}
