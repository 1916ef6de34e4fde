/*
 * Holds one user's battle state in an AtomicReference so that state changes can be made with
 * compare-and-set, together with battle ids and the time of the last unconditional set. The code
 * constants match BattleStatus.status_code values.
 */
package com.fenmelor.core.status;

import java.util.concurrent.atomic.AtomicReference;

public class Status {

	public static final int IDLE_CODE = 0;
	public static final int BATTLE_CODE = 1;
	public static final int TEAM_BATTLE_CODE = 3;
	public static final int FORBID_BATTLE_CODE = 2;

	private AtomicReference<BattleStatus> status;

	private int battleRuleId;
	private int battleId;
	private int battleOrder;
	private long lastUpdateTime;

	public Status(BattleStatus status) {
		this.status = new AtomicReference<BattleStatus>(status);
		this.lastUpdateTime = System.currentTimeMillis();
	}

	public BattleStatus getStatus() {
		return status.get();
	}

	/**
	 * Unconditional set, used for resets. Idle or Dead clears battleId to -1, while other states
	 * keep it; lastUpdateTime changes only here, not in the compare-and-set methods.
	 */
	public void setStateStatus(BattleStatus state) {
		this.status.set(state);
		if (state == BattleStatus.Idle || state == BattleStatus.Dead) {
			battleId = -1;
		}
		this.lastUpdateTime = System.currentTimeMillis();
	}

	public int getBattleRuleId() {
		return battleRuleId;
	}

	public void setBattleRuleId(int battleRuleId) {
		this.battleRuleId = battleRuleId;
	}

	public int getBattleId() {
		return battleId;
	}

	public void setBattleId(int battleId) {
		this.battleId = battleId;
	}

	public int getBattleOrder() {
		return battleOrder;
	}

	public void setBattleOrder(int battleOrder) {
		this.battleOrder = battleOrder;
	}

	public boolean inIdle() {
		return status.get().status_code == IDLE_CODE;
	}

	/**
	 * True for codes 1 and 3, so Idle and Dead are not in battle.
	 */
	public boolean inBattle() {
		BattleStatus sts = status.get();
		return sts.isTeamBattle() || sts.isPersonalBattle();
	}

	public boolean inForbidBattle() {
		return status.get().status_code == FORBID_BATTLE_CODE;
	}

	/**
	 * Fails when the user is in any state other than Idle, including Dead, and leaves battleId and
	 * lastUpdateTime unchanged.
	 */
	public boolean setStatusIfIdle(BattleStatus battleStatus) {
		return this.status.compareAndSet(BattleStatus.Idle, battleStatus);
	}

	public boolean setStatusIfEqual(BattleStatus compare, BattleStatus setValue) {
		return this.status.compareAndSet(compare, setValue);
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

}
