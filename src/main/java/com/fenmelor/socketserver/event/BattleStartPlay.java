/*
 * Synchronous BATTLE_START_PLAY event that holds only a user id, not a User, plus the battle id
 * and type. Its dispatcher key is random.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.core.battle.rule.BattleTypeEnum;

/** 开始战斗(SynBesdStrategy) */
public class BattleStartPlay extends BasicEvent {
	public final long userId;

	public final int battleId;

	public final BattleTypeEnum battleTypeEnum;

	public BattleStartPlay(long userId, int battleId, BattleTypeEnum battleTypeEnum) {
		this.userId = userId;
		this.battleId = battleId;
		this.battleTypeEnum = battleTypeEnum;
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.BATTLE_START_PLAY;
	}

}
