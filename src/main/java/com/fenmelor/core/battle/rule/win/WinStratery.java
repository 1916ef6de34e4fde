/*
 * Base for win checks; the base constructor ignores the param text.
 */
package com.fenmelor.core.battle.rule.win;

import com.fenmelor.core.battle.Battle;

public abstract class WinStratery {
	
	public WinStratery(String param){
		
	}
	
	public abstract boolean canWin(Battle battle);
}
