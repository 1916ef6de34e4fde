/*
 * Contract for a skill use condition: canUse checks whether a fighter in a camp may use the skill,
 * and use applies the condition's effect once it is used.
 */
package com.fenmelor.core.battle.skill.uselimit;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.enums.SklLimitType;

public interface ILimit {
	public SklLimitType getLimitType();
	public boolean canUse(FightableObject fighter, BattleCamp camp);
	public void use(FightableObject fighter);
}
