/*
 * Contract for skill effects that compute a damage or heal amount and apply it to one target
 * property; each implementation reports which SkillPropChangeType kind it is.
 */
package com.fenmelor.core.battle.skill.calc;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;

public interface ISkillPropChange {

    /**
     * Returns the enum constant whose build method creates this kind of calculator.
     */
    public SkillPropChangeType getPropChangeType();

    /** 计算技能伤害,负  攻 */
    public int calcDmgSkill(ActiveSklDefine skillDefine, FightableObject attacker, FightableObject target,
            boolean fromCounter, boolean isCriticalHit,int level);

    /** 计算治疗量,正  攻 */
    public int calcHealSkill(ActiveSklDefine skillDefine, FightableObject attacker, FightableObject target,
            boolean fromCounter,boolean isCriticalHit, int level);

}
