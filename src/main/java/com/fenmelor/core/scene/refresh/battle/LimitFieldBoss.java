/*
 * Field boss limit that ignores its params and delegates the start check, end check and
 * after-battle step to the FieldBossLocal singleton, passing the context unchanged. beforeBattle
 * does nothing.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.local.fieldboss.FieldBossLocal;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public class LimitFieldBoss extends BattleLimit {

	public LimitFieldBoss(SceneMonstDefine btlNpcDefine, String params) {
		super(btlNpcDefine, params);
	}

	@Override
	public BattleLimitType getType() {
		return BattleLimitType.FIELDBOSS;
	}

	@Override
	public ResultConst canStartBattle(LimitContextStart context) {
		return FieldBossLocal.instance().canStartBattle(context);
	}

	@Override
	public void beforeBattle(LimitContextBefore context) {
		
	}

	@Override
	public ResultConst checkEndBattle(LimitContextEnd context) {
		return FieldBossLocal.instance().checkEndBattle(context);
	}

	@Override
	public void afterEndBattle(LimitContextEnd context) {
		FieldBossLocal.instance().afterEndBattle(context);
	}

}
