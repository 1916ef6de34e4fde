/*
 * Team limit that lets only a team leader start the battle, and only with enough followed users;
 * params set that minimum.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.util.StringUtil;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public class LimitInTeam extends BattleLimit {
	private int minRealUserCount;

	public LimitInTeam(SceneMonstDefine btlNpcDefine, String params) {
		super(btlNpcDefine, params);
		// An empty or null params string defaults the minimum to 1.
		minRealUserCount = StringUtil.isNullOrEmpty(params) ? 1 : Integer.parseInt(params);
	}

	@Override
	public BattleLimitType getType() {
		return BattleLimitType.TEAM;
	}

	@Override
	public ResultConst canStartBattle(LimitContextStart context) {
		SceneObserver userProxy = context.getUserProxy();
		// For example, with a minimum of 3, a leader whose follower count is 2 gets
		// TEAM_FOLLWED_NUM_NOT_ENOUGH, and a non-leader gets NOT_LEADER regardless of count.
		if (userProxy.isTeamLeader()) {
			if (userProxy.getFollowedUserCount() >= minRealUserCount) {
				return ResultConst.SUCCESS;
			} else {
				return ResultConst.TEAM_FOLLWED_NUM_NOT_ENOUGH;
			}
		} else {
			return ResultConst.NOT_LEADER;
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
