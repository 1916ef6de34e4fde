/*
 * Applies a heal skill to each chosen target and records the outcome for report-mode battles.
 * Execute runs the shared executeHealSkl with fromCounter false and reports success; subclasses
 * reuse or override that method. For each living target the method adds a hit, non-crit target
 * result, lets the HealSkill compute the change and collects the defender's changes into that
 * result. Outside counters it also raises hit events and grants soul to the acting camp's pet.
 */
package com.fenmelor.core.battle.flow.skill.heal.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.SkillHitAllEvent;
import com.fenmelor.core.battle.event.event.SkillHitEvent;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowExecutor;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.object.prop.SoulFix;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.result.property.SoulPropResult;
import com.fenmelor.core.battle.result.skill.SkillResult;
import com.fenmelor.core.battle.result.skill.target.RpSklTargetResult;
import com.fenmelor.core.battle.skill.HealSkill;
import com.fenmelor.core.model.Property;

public class RpHealExecuteSkill extends HealSklFlowExecutor
{
	@Override
	protected BtlFlowResult __execute(HealSklFlowContext healSklFlowContext)
	{
		executeHealSkl(healSklFlowContext, false);
		healSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
		return healSklFlowContext.getFlowResult();
	}

	/**
	 * fromCounter turns off the per-target hit events and the pet soul gain and tags each target
	 * result; in this version SkillHitAllEvent is sent either way.
	 */
	protected void executeHealSkl(HealSklFlowContext healSklFlowContext, boolean fromCounter)
	{
		SkillResult skillResult = (SkillResult) healSklFlowContext.skillResult;
		FightableObject attacker = healSklFlowContext.battleAction.getActionObject();
		healSklFlowContext.getTagets().forEach(defender -> {
			// Dead targets are skipped completely, with no target result, no heal and no hit
			// event.
			if (!defender.isAlive())
			{
				return;
			}
			// Heals here cannot miss or crit; the same false crit flag goes into both the result
			// and calcDamage.
			boolean isHit = true;
			boolean isCrit = false;
			RpSklTargetResult targetResult = new RpSklTargetResult(defender, isHit, isCrit, fromCounter);

			// The target result is added to the skill result before the heal is computed, and
			// loadAndClearChangeValue fills it afterwards.
			skillResult.addTargetResult(targetResult);

			HealSkill healSkill = healSklFlowContext.getHealSkill();
			healSkill.calcDamage(healSklFlowContext, attacker, defender, fromCounter, isCrit);

			// Gathers the defender's changes from calcDamage into the target result under the Heal
			// source.
			defender.loadAndClearChangeValue(targetResult, PropertyChangeSource.Heal);

			// -----------------通知受击 例如恐惧必须知道攻击者
			if (!fromCounter)
			{
				// Only first-hand heals raise SkillHitEvent; it carries the whole context, so
				// listeners can read the caster.
				healSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillHitEvent(defender, healSklFlowContext));
			}

		});
		// ----------魔法值
		SoulPropResult soulPropResult = new SoulPropResult(attacker.getId());
		// The soul result is keyed by the caster's id but records the pet's change; it stays empty
		// in counter runs or when the camp has no pet.
		if (!fromCounter)
		{
			Pet pet = healSklFlowContext.actionContext.actionCamp.getPet();
			if (pet != null)
			{
				// The pet gains the fixed ADD_SOUL amount, and that change is then collected under
				// the Heal source into the soul result.
				pet.changeProperty(Property.Soul, SoulFix.ADD_SOUL, PropertyChangeSource.AddSoul);
				PropertyChange propertyChDefender = new PropertyChange(pet);
				pet.loadAndClearChangeValue(propertyChDefender, PropertyChangeSource.Heal);
				soulPropResult.addProperetyChange(propertyChDefender);
			}
		}

		// An empty soul phase is left out of the action result; SkillHitAllEvent follows after all
		// targets have been processed.
		if (!soulPropResult.getPropertyChanges().isEmpty())
		{
			healSklFlowContext.actionContext.actionResult.addPhaseResult(soulPropResult);
		}

		// ------------------通知攻击所有目标
		healSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillHitAllEvent(healSklFlowContext));

	}

	@Override
	protected BtlFlowResult __awake(HealSklFlowContext sklFlowContext, ClientAwakeContext clientAwakeContext)
	{
		sklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
		return sklFlowContext.getFlowResult();
	}
}
