/*
 * Limit that permits every battle and does nothing before or after; BattleLimitType falls back to
 * it for unknown ids.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public class LimitNone extends BattleLimit {

	public LimitNone(SceneMonstDefine btlNpcDefine, String params) {
		super(btlNpcDefine, params);
	}

	@Override
	public BattleLimitType getType() {
		return BattleLimitType.NONE;
	}

	@Override
	public ResultConst canStartBattle(LimitContextStart context) {
		return ResultConst.SUCCESS;
	}

	@Override
	public void beforeBattle(LimitContextBefore context) {
		
	}

	@Override
	public ResultConst checkEndBattle(LimitContextEnd context) {
		return ResultConst.SUCCESS;
	}

	@Override
	public void afterEndBattle(LimitContextEnd context) {
		
	}

}
