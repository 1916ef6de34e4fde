/*
 * Target selection strategy kinds. Each constant acts as a factory, and getStragery returns a new
 * strategy object on every call.
 */
package com.fenmelor.core.battle.skill.enums;

import com.fenmelor.core.battle.skill.selector.ISklSelectStragery;
import com.fenmelor.core.battle.skill.selector.SklSlctIncampStragery;

public enum SklSlctTrgtStragegyType {
	
	SelectInCamp {
		@Override
		public ISklSelectStragery getStragery() {
			return new SklSlctIncampStragery();
		}
	};
	
	public abstract ISklSelectStragery getStragery();
	
}
