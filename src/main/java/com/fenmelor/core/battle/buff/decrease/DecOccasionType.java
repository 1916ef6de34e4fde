/*
 * Enumerates three turn occasions: own turn start, own turn end, and PositionTurnEnd.
 */
package com.fenmelor.core.battle.buff.decrease;

public enum DecOccasionType {
	TurnStart,//我方回合开始时
	TurnEnd,//我方回合结束时
	PositionTurnEnd
}
