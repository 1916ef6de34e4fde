/*
 * Bans and unbans users by combining the DAO's steps in a fixed order. A ban stores the
 * restriction record, ORs the state bits into Users, and then logs the change. An unban deletes
 * the record, clears bits, and logs only when the delete removed a row. The query methods hand the
 * DAO's paged and counted searches straight through.
 */
package com.fenmelor.common.userstate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 玩家状态服务，此类是对玩家状态的更改操作的类，
 * <p>
 * 此类中的所有操作都操作原始数据表：ProblemUsersNew、Users、ChangeUserState
 * <p>
 * 1. ProblemUsersNew
 * <p>
 * 2.Users
 * <p>
 * 3.ChangeUserState
 */
public class UserStateService {

	private static UserStateService instance = new UserStateService();

	public static UserStateService getInstance() {
		return instance;
	}

	private final UserStateDao dao = UserStateDao.getInstance();

	/**
	 * Rejects any op whose isBan flag is false with IllegalArgumentException before touching the
	 * database; the ban length comes from op.banMinute and the stored bits from op.state.state,
	 * and the method always returns true once the three writes finish.
	 */
	public boolean ban(long userId, String accountName, int platform, String nickName, StateOperate op,
			String operator, String cause, Date opDate, HandType handType) {
		if (!op.isBan) {
			throw new IllegalArgumentException("Can't ban user as op=" + op);
		}

		int minute = op.banMinute;

		dao.insertOrUpdateProblemUsersNew(userId, accountName, platform, nickName, op.state.state, opDate, minute,
				operator, cause, handType);
		dao.updateUsers_JoinState(userId, op.state.state);
		dao.insertChangeState(platform, userId, accountName, nickName, op.operateId, opDate, operator, cause,
				handType);
		return true;
	}

	public boolean unban(int platform, Long userId, String accountName, String nickName, StateOperate op,
			String operator, String cause, Date opDate, HandType handType) {
		if (op.isBan) {
			throw new IllegalArgumentException("Can't unban user as op=" + op);
		}

		// NORMAL removes every restriction record of the user; any other op removes only the
		// record for its own state.
		boolean deleteResult = op == StateOperate.NORMAL
				? dao.deleteProblemUsersNew_All(userId)
				: dao.deleteProblemUsersNew(userId, op.state.state);

		// When nothing was deleted, the Users bits and the change log stay untouched and false is
		// returned.
		if (!deleteResult) {
			return false;
		}

		dao.updateUsers_RemoveState(userId, op.state.eraserState);
		dao.insertChangeState(platform, userId, accountName, nickName, op.operateId, opDate, operator, cause,
				handType);
		return true;
	}

	/**
	 * NORMAL has no restriction record, so null is returned without a query.
	 */
	public ProblemUserInfo queryProblemUserInfo(long userId, State state) {
		if (state == State.NORMAL) {
			return null;
		}

		return dao.selectProblemUserNew(userId, state.state);
	}

	/**
	 * 0 when there is no record for the state, including the NORMAL case.
	 */
	public long remainbanTimes(long userId, State state) {
		ProblemUserInfo problemUserInfo = queryProblemUserInfo(userId, state);
		return problemUserInfo == null ? 0 : problemUserInfo.remainbanTimes();
	}
	
	public int queryProblemUserInfosCount(Integer platform, String accountName, String nickName,
			short userState, String cause){
		return dao.selectProblemUsersNew_Count(platform, accountName, nickName, userState, cause);
	}

	public ArrayList<ProblemUserInfo> queryProblemUserInfos(Integer platform, String accountName, String nickName,
			short userState, String cause, int pageIndex, int pageSize){
		return dao.selectProblemUsersNew_AsPage(platform, accountName, nickName, userState, cause, pageIndex, pageSize);
	}

	public List<ChangeUserStateLog> selectChangeStateLog(Integer platform, Long userId, String nickName, String accountName,
			String cause, int pageIndex, int pageSize) {
		return dao.selectChangeState(platform, userId, nickName, accountName, cause, pageIndex, pageSize);
	}

	public int selectChangeStateLogCount(Integer platform, Long userId, String nickName, String accountName,
			String cause) {
		return dao.selectChangeStateCount(platform, userId, nickName, accountName, cause);
	}
}
