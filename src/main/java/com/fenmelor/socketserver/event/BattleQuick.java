/*
 * Synchronous BATTLE_QUICK_END event with the user, win and failure counts, and battle type. It
 * extends BasicEvent, so its dispatcher key is random despite the user.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.socketserver.user.User;

/** 快速结束战斗(SynBesdStrategy) */
public class BattleQuick extends BasicEvent {
	public final User user;

	public final int winCount;

	/** 失败次数 */
	public final int failureCount;

	public final BattleTypeEnum battleTypeEnum;

	public BattleQuick(User user, int winCount, int failureCount, BattleTypeEnum battleTypeEnum) {
		this.user = user;
		this.winCount = winCount;
		this.failureCount = failureCount;
		this.battleTypeEnum = battleTypeEnum;
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.BATTLE_QUICK_END;
	}

}
