/*
 * Cooldown unit kinds, where each constant builds its own cooldown limit from a skill's cd data.
 */
package com.fenmelor.core.battle.skill.enums;

import com.fenmelor.core.battle.skill.component.SkillCdUnit;
import com.fenmelor.core.battle.skill.uselimit.ICdLimit;
import com.fenmelor.core.battle.skill.uselimit.RoundCdLimitUnit;

public enum SklCdType {

	Round {
		@Override
		public ICdLimit createCdLimit(SkillCdUnit cdUnit){
			// Round wraps the unit's count in a round-based limit.
			return new RoundCdLimitUnit(cdUnit.count);
		}
	},
	MSec {
		@Override
		public ICdLimit createCdLimit(SkillCdUnit cdUnit){
			return null;
		}
	};
	
	public abstract ICdLimit createCdLimit(SkillCdUnit cdUnit);
}
