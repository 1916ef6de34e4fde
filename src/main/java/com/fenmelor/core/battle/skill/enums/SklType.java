/*
 * Skill categories. Only Combine and SuperCombine return true from isCombine, which decides
 * whether combine data is parsed.
 */
package com.fenmelor.core.battle.skill.enums;

public enum  SklType {
	/** 普通攻击 */
	Normal,
	/** 怒气技 */
	Anger,
	/** 灵魂技 */
	Soul,
	/** 连携技 */
	Combine{
		@Override
		public boolean isCombine(){
			return true;
		}
	},
	/** 大连携技 */
	SuperCombine{
		@Override
		public boolean isCombine(){
			return true;
		}
	};
	
	public boolean isCombine(){
		return false;
	}
}
