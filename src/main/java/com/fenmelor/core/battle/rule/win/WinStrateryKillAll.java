/*
 * Wins once the right-hand union reports no living unit; the param text is never read.
 */
package com.fenmelor.core.battle.rule.win;

import com.fenmelor.core.battle.Battle;

/**
 * 根据杀死对方所有目标判断输赢
 */
public class WinStrateryKillAll extends WinStratery{
	public WinStrateryKillAll(String param){
		super(param);
	}
	@Override
	public boolean canWin(Battle battle){
		return !battle.getRightUnion().isAlive();
	}
}
