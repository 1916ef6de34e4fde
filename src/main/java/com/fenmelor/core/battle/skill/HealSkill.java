/*
 * Heal skill that works like the damage skill but sums each property change's heal contribution,
 * so calcDamage returns a heal amount here. For example, changes giving 40 and 60 at this level
 * return 100, and no changes return 0.
 */
package com.fenmelor.core.battle.skill;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.calc.ISkillPropChange;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;
import com.fenmelor.core.battle.skill.enums.SklImplType;

public class HealSkill extends ActiveSkill {

    public HealSkill(int id, int level) {
        super(id, level);
    }

    @Override
    public SklImplType getEffectType() {
        return SklImplType.Heal;
    }

    @Override
    public int calcDamage(FightableObject attacker, FightableObject target, boolean fromCounter, boolean isCriticalHit) {
        ActiveSklDefine define = getDefine();
        int level = getLevel();
        int sumDmgChange = 0;
        for (ISkillPropChange skillPropChange : define.getPropChanges()) {
            sumDmgChange += skillPropChange.calcHealSkill(define, attacker, target, fromCounter, isCriticalHit, level);
        }
        return sumDmgChange;
    }
}
