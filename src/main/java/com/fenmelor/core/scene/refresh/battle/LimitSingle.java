/*
 * Solo limit requiring the user to be out of a team both at start and at the end of the battle;
 * the distinct failure codes FAILURE18 and FAILURE27 show which phase failed.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public class LimitSingle extends BattleLimit {
	public LimitSingle(SceneMonstDefine btlNpcDefine, String params) {
		super(btlNpcDefine, params);
	}

	@Override
	public BattleLimitType getType() {
		return BattleLimitType.SINGLE;
	}

	@Override
	public ResultConst canStartBattle(LimitContextStart context) {
		return !context.getUserProxy().isInTeam() ? ResultConst.SUCCESS : ResultConst.FAILURE18;
	}

	@Override
	public void beforeBattle(LimitContextBefore context) {

	}

	@Override
	public ResultConst checkEndBattle(LimitContextEnd context) {
		return !context.getUserProxy().isInTeam() ? ResultConst.SUCCESS : ResultConst.FAILURE27;
	}

	@Override
	public void afterEndBattle(LimitContextEnd context) {

	}
}
