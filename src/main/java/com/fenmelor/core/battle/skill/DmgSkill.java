/*
 * Damage skill whose value is the sum of each property change's damage contribution in the
 * definition, computed with this skill's level and the counter and critical flags. For example,
 * changes giving 120 and 30 return 150, and a definition with no changes returns 0.
 */
package com.fenmelor.core.battle.skill;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.calc.ISkillPropChange;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;
import com.fenmelor.core.battle.skill.enums.SklImplType;

/**
 * 伤害技能
 *
 */
public class DmgSkill extends ActiveSkill {
    public DmgSkill(int id, int level) {
        super(id, level);
    }

    @Override
    public SklImplType getEffectType() {
        return SklImplType.Damage;
    }

    @Override
    public int calcDamage(FightableObject attacker, FightableObject target, boolean fromCounter, boolean isCriticalHit) {
        ActiveSklDefine define = getDefine();
        int level = getLevel();
        int sumDmgChange = 0;
        for (ISkillPropChange skillPropChange : define.getPropChanges()) {
            // Plain int addition, so a very large total wraps around.
            sumDmgChange += skillPropChange.calcDmgSkill(define, attacker, target, fromCounter, isCriticalHit, level);
        }
        return sumDmgChange;
    }
}
