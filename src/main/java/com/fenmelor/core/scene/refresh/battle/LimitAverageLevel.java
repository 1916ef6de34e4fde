/*
 * Permits a battle only when the average level of the starting user and the users following it
 * reaches a configured threshold. Every other phase always succeeds or does nothing.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.util.StringUtil;
import com.fenmelor.core.local.common.CommonLocal;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public class LimitAverageLevel extends BattleLimit {
	/**
	 * Stays -1 when params is null or empty.
	 */
	private int levelLimit = -1;

	public LimitAverageLevel(SceneMonstDefine btlNpcDefine, String params) {
		super(btlNpcDefine, params);
		if (StringUtil.isNullOrEmpty(params) == false) {
			levelLimit = Integer.parseInt(params);
		}
	}

	@Override
	public BattleLimitType getType() {
		return BattleLimitType.AVERAGELEVEL;
	}

	@Override
	public ResultConst canStartBattle(LimitContextStart context) {
		// Only a configured value below -1 skips the check; the default -1 still runs it.
		if(levelLimit < -1) {
			return ResultConst.SUCCESS;
		}
		SceneObserver userProxy = context.getUserProxy();
		List<User> members = userProxy.getFollowedUser(false);
		
		// The starting user's own level seeds the sum and the count starts at 1. For example,
		// levels 40 and 31 give 71 / 2 = 35, because integer division truncates.
		int sumLv = CommonLocal.instance().getUserLevel(context.getUser());
		int sumCount = 1;
		for(User member:members) {
			sumLv += CommonLocal.instance().getUserLevel(member);
			++sumCount;
		}
		int avarageLv = sumLv / sumCount;
		if(avarageLv >= levelLimit) {
			return ResultConst.SUCCESS;
		} else {
			return ResultConst.LEVEL_NOT_MATCH;
		}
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
