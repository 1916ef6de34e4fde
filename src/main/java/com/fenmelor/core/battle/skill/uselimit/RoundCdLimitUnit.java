/*
 * Round-based cooldown: use starts the countdown at maxRound, onRoundEnd counts it down once per
 * round, and canUse allows the skill once the count reaches zero.
 */
package com.fenmelor.core.battle.skill.uselimit;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.enums.SklLimitType;

// 回合cd管理对象，每个技能一个

public class RoundCdLimitUnit implements ICdLimit {
	private int maxRound; // 指定一个时间参数
	private int remainRound; // 根据实际技能执行情况自动调整为剩余时间
	
	public RoundCdLimitUnit(int maxRound) {
		this.maxRound = maxRound;
		// Starts ready, so the skill can be used before any cooldown has run.
		this.remainRound = 0;
	}

	public SklLimitType getLimitType() { return SklLimitType.RoundCd; }
	public boolean canUse(FightableObject fighter, BattleCamp camp) {
		return this.remainRound <= 0;
	}

	// 使用后进入cd
	public void use(FightableObject fighter) {
		this.remainRound = this.maxRound;
	}

	public int getRemainRound() {
		return remainRound;
	}

	// 回合结束执行后更新
	public boolean onRoundEnd() {
		//倒数自减
		if (this.remainRound > 0) {
			this.remainRound--;
			// Returns true only on the round the cooldown expires; e.g. maxRound 2 gives false,
			// then true, across two round ends.
			return this.remainRound <= 0;
		}
		return false;
	}

	// 用来判断参数是否合法
	public boolean isValidLimit() {
		return maxRound > 0;
	}
}
