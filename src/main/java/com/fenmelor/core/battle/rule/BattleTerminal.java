/*
 * Marks whether a battle type is started by the client or the server; each constant carries an
 * error text.
 */
package com.fenmelor.core.battle.rule;

/**
 * 判断战斗是否为服务端号召
 */
public enum BattleTerminal {
	Client(""),
	Server("You are call a function to start a server battle, but the battle type is not a server battle!!")
	;
	public final String errorMsg;
	BattleTerminal(String errorMsg){
		this.errorMsg = errorMsg;
	}
}
