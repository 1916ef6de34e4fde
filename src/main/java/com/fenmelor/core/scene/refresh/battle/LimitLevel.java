/*
 * Level limit whose params must be an integer.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public class LimitLevel extends BattleLimit {
	public final int level;

	public LimitLevel(SceneMonstDefine btlNpcDefine, String params) {
		super(btlNpcDefine, params);
		level = Integer.parseInt(params);
	}

	@Override
	public BattleLimitType getType() {
		return BattleLimitType.LEVEL;
	}

	@Override
	public ResultConst canStartBattle(LimitContextStart context) {
		SceneObserver userProxy = context.getUserProxy();
		// At start the whole team must reach the level.
		return userProxy.isAllTeamLvEnough(level) ? ResultConst.SUCCESS : ResultConst.All_Team_Lv_Not_Enough;

	}

	@Override
	public void beforeBattle(LimitContextBefore context) {
	}

	@Override
	public ResultConst checkEndBattle(LimitContextEnd context) {
		// At the end only the observer's own level is checked, so a lower teammate does not fail
		// it here.
		return context.getUserProxy().getUserLevel() >= level ? ResultConst.SUCCESS : ResultConst.FAILURE26;
	}

	@Override
	public void afterEndBattle(LimitContextEnd context) {
	}

}
