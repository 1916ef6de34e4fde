/*
 * Synchronous BATTLE_END_PLAY event carrying the user, the battle with its id and type, and the
 * outcome. It extends BasicEvent directly, so its dispatcher key is random even though it holds a
 * user.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.core.battle.util.BattleUtil;
import com.fenmelor.socketserver.user.User;

/** 结束战斗(SynBesdStrategy) */
public class BattleEndPlay extends BasicEvent {
	public final User user;

	public final Battle battle;

	public final int battleId;

	public final BattleTypeEnum battleTypeEnum;

	/**
	 * A boxed Boolean, so the second constructor may leave it null.
	 */
	public final Boolean isWin;

	public BattleEndPlay(User user, Battle battle, int battleId, BattleTypeEnum battleTypeEnum) {
		this.user = user;
		this.battle = battle;
		this.battleId = battleId;
		this.battleTypeEnum = battleTypeEnum;
		// The outcome is derived from the finished battle through BattleUtil.
		this.isWin = BattleUtil.isWin(battle);
	}

	public BattleEndPlay(User user, Battle battle, int battleId, BattleTypeEnum battleTypeEnum, Boolean isWin) {
		this.user = user;
		this.battle = battle;
		this.battleId = battleId;
		this.battleTypeEnum = battleTypeEnum;
		// The caller supplies the outcome instead of having it computed from the battle.
		this.isWin = isWin;
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.BATTLE_END_PLAY;
	}
}
