/*
 * A use condition for combination skills that checks but consumes nothing, since use is empty. A
 * fighter qualifies only when its union's data source is not a team client and, if a combination
 * is set, its hero is part of it, its evolution meets the hero's minimum, and each required
 * partner hero is alive in the given camp.
 */
package com.fenmelor.core.battle.skill.uselimit;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.datasource.Source4TeamClient;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.component.SkillCombine;
import com.fenmelor.core.battle.skill.enums.SklLimitType;
import com.fenmelor.core.model.Property;

import java.util.List;

//组合技能条件，不直接消耗资源，仅做条件判定

public class CombineLimitUnit implements ILimit {
	private SkillCombine skillCombine;
	public CombineLimitUnit(SkillCombine skillCombine) {
		this.skillCombine = skillCombine;
	}

	@Override
	public SklLimitType getLimitType() { return SklLimitType.Combine; }
	@Override
	public boolean canUse(FightableObject fighter, BattleCamp camp) {
		// 判定是否组队模式
		BattleUnion union;
		if (fighter.getUnionPosition().equals(BtlUnionPositon.LEFT)) {
			union = fighter.getBattle().getLeftUnion();
		} else {
			union = fighter.getBattle().getRightUnion();
		}
		
		// Fighters whose union draws data from a team client can never use combination skills.
		if (union.getDataSource() instanceof Source4TeamClient) {
			return false;
		}

		// With no combination configured, only the team-client check applies.
		if (skillCombine == null) {
			return true;
		}

 		int defineId = fighter.getDefineId();
		if (!skillCombine.containHero(defineId)) {
			return false;
		}

		if(fighter.getProperty(Property.Evol) < skillCombine.getMinEvol(defineId)) {
			return false;
		}

		// Counts a depender id once if at least one living fighter in the camp has it; e.g.
		// dependers [5, 7] with 5 alive and 7 dead give 1 of 2, so the check fails.
		int dependCounter = 0;
		List<Integer> dependers = skillCombine.getDependers(defineId);
		for (int depender : dependers) {
			for (FightableObject ftbObject : camp.getAllFighters()) {
				if (ftbObject.getDefineId() == depender && ftbObject.isAlive()) {
					dependCounter++;
					break;
				}
			}
		}

		// An empty depender list gives 0 >= 0, so the hero passes on its own.
		return dependCounter >= dependers.size();
	}

	@Override
	public void use(FightableObject fighter) {
	}
}
