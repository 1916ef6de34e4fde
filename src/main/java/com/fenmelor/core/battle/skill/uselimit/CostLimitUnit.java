/*
 * A resource-cost use condition: canUse requires each listed property to reach its minimum, and
 * use deducts each cost and records in the fighter's LastOverFlowAnger property how much anger or
 * soul exceeded the minimums.
 */
package com.fenmelor.core.battle.skill.uselimit;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.skill.component.SkillCost;
import com.fenmelor.core.battle.skill.enums.SklLimitType;
import com.fenmelor.core.model.Property;

import java.util.List;

//消耗性资源条件，主要逻辑判定，消耗

public class CostLimitUnit implements ILimit {
	private List<SkillCost> costs;
	public CostLimitUnit(List<SkillCost> costs) {
		this.costs = costs;
	}

	@Override
	public SklLimitType getLimitType() { return SklLimitType.Cost; }
	@Override
	public boolean canUse(FightableObject fighter, BattleCamp camp) {
		// Any one cost below its minimum blocks the skill; an empty cost list always allows it.
		for (SkillCost cost : costs) {
			if (fighter.getProperty(cost.costProp) < cost.minValue) {
				return false;
			}
		}

		return true;	
	}

	@Override
	public void use(FightableObject fighter) {
		int overflowAnger = 0; // 被消耗的超出部分的怒气/魂力
		for (SkillCost cost : costs) {
			int value = fighter.getProperty(cost.costProp);
			// needValue caps the minimum at what is held and costValue caps the deduction at what
			// is held; e.g. value 80, min 50, max 100 removes 80 and adds 30 to the overflow.
			int needValue = Math.min(cost.minValue, value);
			int costValue = Math.min(cost.maxValue, value);

			if (cost.costProp.equals(Property.Anger) || cost.costProp.equals(Property.Soul)) {
				// Only Anger and Soul costs add to the overflow; other properties are deducted
				// without counting.
				overflowAnger += value - needValue;
			}

			fighter.changeProperty(cost.costProp, -costValue, PropertyChangeSource.Cost);
		}

		setOverflow(fighter, overflowAnger);
	}

	/**
	 * Sets LastOverFlowAnger to value by applying the difference through changeProperty, e.g.
	 * current 10 and value 30 apply +20.
	 */
	public void setOverflow(FightableObject fighter, int value) {
		// 作为lastOverflowAnger的属性做切换
		int lastOverflowValue = fighter.getProperty(Property.LastOverFlowAnger);
		int needChange = value - lastOverflowValue;
		fighter.changeProperty(Property.LastOverFlowAnger, needChange, PropertyChangeSource.Cost);
	}
}
