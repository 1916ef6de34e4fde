/*
 * Singleton front for each user's battle Status, which is stored as a permanent user property and
 * created as Idle on first access. The setters use compare-and-set, so a state changes only from
 * the expected one, and setMultiStatusIfIdle uses this to claim either a whole group or none of
 * it. canStartBattle and canMultiStartBattle only check preconditions and change no state.
 */
package com.fenmelor.core.status;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.socketserver.user.User;
import com.fenmelor.socketserver.user.UserAllPropHelper;
import com.fenmelor.socketserver.user.UserPropKeys;

import java.util.List;

public class BattleStatusService {
	public final static BattleStatusService instance = new BattleStatusService();

	private BattleStatusService() {

	}

	public Status getBattleStatusNotNull(User user) {
		Status status = (Status) UserAllPropHelper.getForerverUserPropMayNull(user, UserPropKeys.BATTLE_STATE);
		if (status == null) {
			status = new Status(BattleStatus.Idle);
			// When the put-if-absent call returns an earlier value, that value is used instead of
			// the new one, so all callers share one Status object.
			Status preStatus = UserAllPropHelper.setForerverUserPropAbsent(user, UserPropKeys.BATTLE_STATE, status);
			if (preStatus != null) {
				status = preStatus;
			}
		}
		return status;
	}

	public boolean setStatusIfIdle(User user, BattleStatus battleState) {
		Status status = getBattleStatusNotNull(user);
		return status.setStatusIfIdle(battleState);
	}

	public boolean setStatusIfEqual(User user, BattleStatus compare, BattleStatus setValue) {
		Status status = getBattleStatusNotNull(user);
		return status.setStatusIfEqual(compare, setValue);
	}

	public boolean inIdle(User user) {
		Status status = getBattleStatusNotNull(user);
		return status.inIdle();
	}

	public boolean inBattle(User user) {
		Status status = getBattleStatusNotNull(user);
		return status.inBattle();
	}

	public BattleStatus getBattleStatus(User user) {
		Status status = getBattleStatusNotNull(user);
		return status.getStatus();
	}

	public boolean inForbidBattle(User user) {
		Status status = getBattleStatusNotNull(user);
		return status.inForbidBattle();
	}

	public boolean setMultiStatusIfIdle(List<User> battleUsers, BattleStatus battleStatus) {
		User user;
		int userLength = battleUsers.size();
		int setIndex = 0;
		// Stops at the first user who is not Idle, leaving setIndex at that user's position.
		for (; setIndex < userLength; setIndex++) {
			user = battleUsers.get(setIndex);
			if (setStatusIfIdle(user, battleStatus)) {
				continue;
			} else {
				break;
			}
		}
		if (setIndex >= userLength) {
			return true;
		} else {
			// Rolls back only the users claimed in this call. For example, with users A, B and C
			// where B is busy, only A is reset to Idle, and C was never touched.
			for (int i = 0; i < setIndex; i++) {
				user = battleUsers.get(i);
				resetBattleStatus(user);
			}
			return false;
		}
	}

	public void resetMultiBattleStatus(List<User> users) {
		users.forEach(user -> resetBattleStatus(user));
	}

	public void resetBattleStatus(User user) {
		Status status = getBattleStatusNotNull(user);
		status.setStateStatus(BattleStatus.Idle);
	}

	public void resetBattleStatus(long userId) {
		User user = CoreLocal.instance().getUserNotNull(userId);
		resetBattleStatus(user);
	}

	/**
	 * The state moves to DefaultBattle only if the user was Idle, but the rule id, battle id and
	 * order are written either way.
	 */
	public void setBattleId(long userId, int battleRuleId, int battleId, int battleOrder) {
		User user = CoreLocal.instance().getUserNotNull(userId);
		Status status = getBattleStatusNotNull(user);
		status.setStatusIfIdle(BattleStatus.DefaultBattle);
		status.setBattleRuleId(battleRuleId);
		status.setBattleId(battleId);
		status.setBattleOrder(battleOrder);
	}

	/**
	 * Returns the first failing user's code, or SUCCESS for an empty list.
	 */
	public ResultConst canMultiStartBattle(List<User> users) {
		ResultConst result = ResultConst.SUCCESS;
		for (User user : users) {
			result = canStartBattle(user);
			if (!result.isSuccess()) {
				return result;
			}
		}
		return result;
	}

	/**
	 * Only flying blocks a start here; the battle state is not checked.
	 */
	public ResultConst canStartBattle(User user) {
		// 不能在飞行状态下战斗
		if (CoreLocal.instance().inFlying(user)) {
			return ResultConst.IN_FLYING;
		}

		return ResultConst.SUCCESS;
	}
}
