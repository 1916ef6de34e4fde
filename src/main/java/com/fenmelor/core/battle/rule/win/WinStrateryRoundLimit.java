/*
 * Wins while the current round number stays within the parsed limit.
 */
package com.fenmelor.core.battle.rule.win;

import com.fenmelor.core.battle.Battle;

/**
 * 根据回合数限制判断输赢
 */
public class WinStrateryRoundLimit extends WinStratery {

	private int roundLimit = 0;

	public WinStrateryRoundLimit(String param) {
		super(param);
		// A null or non-numeric param throws, as with a rules token "1" that has no ":".
		roundLimit = Integer.parseInt(param);
	}

	@Override
	public boolean canWin(Battle battle) {
		// With a limit of 30, round 30 passes and round 31 fails.
		return battle.getContext().getRoundNum() <= roundLimit;
	}

}
