/*
 * The HP-limit strategy's canWin returns false for every battle, so any rule that lists it never
 * passes.
 */
package com.fenmelor.core.battle.rule.win;

import com.fenmelor.core.battle.Battle;

/**
 * 根据血量限制判断输赢
 */
public class WinStrategyHpPercentLimit extends WinStratery{
	public WinStrategyHpPercentLimit(String param){
		super(param);
	}
	@Override
	public boolean canWin(Battle battle){
		return false;
	}
}
