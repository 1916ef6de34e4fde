/*
 * Contract for a skill's target-selection strategy: each implementation reports its strategy type
 * and returns target fighters for an acting fighter, given its camp and both the friendly and
 * opposing unions.
 */
package com.fenmelor.core.battle.skill.selector;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.component.SkillSelectTargetCmpn;
import com.fenmelor.core.battle.skill.enums.SklSlctTrgtStragegyType;

import java.util.List;

public interface ISklSelectStragery {
	public SklSlctTrgtStragegyType getStrageryType();

	public List<FightableObject> selectTarget(
			SkillSelectTargetCmpn selectCmpn,
			FightableObject actionObject,
			BattleCamp camp, 
			BattleUnion friendUnion, 
			BattleUnion oppsiteUnion);

}
