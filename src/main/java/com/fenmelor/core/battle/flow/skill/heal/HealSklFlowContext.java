/*
 * Skill flow context for heal skills: it keeps the skill already cast to HealSkill and, for each
 * added target, registers a crit roll under that target's id next to adding it to the target list.
 */
package com.fenmelor.core.battle.flow.skill.heal;

import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.HealSkill;
import com.fenmelor.core.battle.util.Probabilistic;
import com.fenmelor.core.model.Property;

public class HealSklFlowContext extends BtlSkillFlowContext{
    private HealSkill healSkill;

    public HealSklFlowContext(BtlActionContext actionContext, FightableObject actObject, ActiveSkill skill) {
        super(actionContext, actObject, skill);

        // The cast is done once here, so building this context with a skill that is not a
        // HealSkill fails with ClassCastException.
        this.healSkill = (HealSkill)this.getSkill();
    }

    @Override
    public void addTarget(FightableObject target){
        targets.add(target);
        FightableObject attack = this.actObject;
        // The crit chance is the attacker's CriticalHitRate minus the target's
        // AntiCriticalHitRate, e.g. 30 and 10 give a Probabilistic built with 20; adding the same
        // target again replaces its roll in the map.
        targetsCritMap.put(target.getId(), new Probabilistic(attack.getProperty(Property.CriticalHitRate) - target.getProperty(Property.AntiCriticalHitRate)));
    }

    public HealSkill getHealSkill() {
        return healSkill;
    }
    
}
