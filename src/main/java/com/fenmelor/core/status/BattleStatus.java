package com.fenmelor.core.status;

import com.fenmelor.common.constant.ResultConst;

/**
 * Battle states of a user. Each state pairs a category code (0 idle, 1 personal battle, 2
 * forbidden, 3 team battle) with a ResultConst error code. isTeamBattle and isPersonalBattle test
 * only the category code.
 */
public enum BattleStatus {

	// 使用整数表示各种类型
	// 1: 正常战斗(排除组队战斗)
	// 2: 免战
	// 3: 组队战斗
	// 0: 空闲状态

	Idle(0, ResultConst.SUCCESS),

	/**
	 * Dead shares code 2, so Status.inForbidBattle is true for a dead user.
	 */
	Dead(2, ResultConst.FAILURE30),

	DefaultBattle(1, ResultConst.IN_OTHER_BATTLE),

	Fb(1, ResultConst.AREADY_IN_FB),

	XianGen(1, ResultConst.IN_OTHER_BATTLE),

	PaoShang(1, ResultConst.IN_OTHER_BATTLE),

	TeamDefaultBattle(3, ResultConst.IN_OTHER_BATTLE),

	TeamFb(3, ResultConst.IN_OTHER_BATTLE);

	public final int status_code;
	public final ResultConst errorCode;

	BattleStatus(int status_code, ResultConst errorCode) {
		this.status_code = status_code;
		this.errorCode = errorCode;
	}

	public boolean isTeamBattle() {
		return status_code == 3;
	}

	public boolean isPersonalBattle() {
		return status_code == 1;
	}

}
