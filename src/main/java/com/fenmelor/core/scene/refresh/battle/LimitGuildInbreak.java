/*
 * Guild inbreak limit that delegates the start check, before-battle step and after-battle step to
 * the GuildInbreakLocal singleton. The end check always succeeds, and params are ignored.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.local.guildinbreak.GuildInbreakLocal;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public class LimitGuildInbreak extends BattleLimit {

	public LimitGuildInbreak(SceneMonstDefine btlNpcDefine, String params) {
		super(btlNpcDefine, params);
	}

	@Override
	public BattleLimitType getType() {
		return BattleLimitType.GuildInbreak;
	}

	@Override
	public ResultConst canStartBattle(LimitContextStart context) {
		return GuildInbreakLocal.instance().canStartBattle(context);
	}

	@Override
	public void beforeBattle(LimitContextBefore context) {
		GuildInbreakLocal.instance().beforeBattle(context);
	}

	@Override
	public ResultConst checkEndBattle(LimitContextEnd context) {
		return ResultConst.SUCCESS;
	}

	@Override
	public void afterEndBattle(LimitContextEnd context) {
		GuildInbreakLocal.instance().afterEndBattle(context);
	}

}
