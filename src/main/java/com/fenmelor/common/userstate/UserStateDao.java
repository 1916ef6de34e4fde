/*
 * Reads and writes user restriction data: the ProblemUsersNew table of active restrictions, the
 * State bit field of the Users table, and the ChangeUserState change log. Each method builds one
 * SQL statement, binds its parameters in the order of the placeholders and runs it through the
 * game database from DataSource, or through TableMap for Users. The two paged searches and their
 * matching counts share a condition builder, so a page query and its count always filter the same
 * way. A single shared instance is handed out by getInstance.
 */
package com.fenmelor.common.userstate;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.common.db.SqlWhere;
import com.fenmelor.common.db.tablemap.TableMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserStateDao {

	private UserStateDao() {

	}

	private static final UserStateDao instance = new UserStateDao();

	public static UserStateDao getInstance() {
		return instance;
	}

	/**
	 * REPLACE INTO overwrites a row that collides on a unique key instead of failing; the ten
	 * placeholders must stay in the order of the array built in insertOrUpdateProblemUsersNew.
	 */
	String insertOrUpdateProblemUsersNew = "REPLACE INTO ProblemUsersNew(UserId,State,AccountName,Platform,NickName, StartDateTime, EndDateTime, LatestHandler, Cause, HandType) VALUES(?,?,?,?,?,?,?,?,?,?)";
	private static final String deleteProblemUsersNew = "DELETE FROM ProblemUsersNew WHERE UserId=? AND State=?";
	private static final String deleteProblemUsersNew_All = "DELETE FROM ProblemUsersNew WHERE UserId=?";
	private static final String selectProblemUserNew = "SELECT * FROM ProblemUsersNew WHERE UserId=? AND State=?";
	/**
	 * The %s slot takes the "AND (...)" fragment from buildProblemUsersNewWhere, or an empty
	 * string; State is always the first bound parameter.
	 */
	private static final String selectProblemUsersNew_Count = "SELECT COUNT(*) FROM ProblemUsersNew WHERE State=? %s ORDER BY StartDateTime DESC";
	private static final String selectProblemUsersNew_AsPage = "SELECT * FROM ProblemUsersNew WHERE State=? %s ORDER BY StartDateTime DESC LIMIT ?,?";
	/** 分表的用户表名 */
	private static final String TABLE_NAME_USERS = "Users";
	/** 更新用户状态 */
	private static final String updateUsers_JoinState = "UPDATE Users SET State=State|? WHERE UserId=?";
	/**
	 * AND-ing with the given mask keeps only the bits set in it, e.g. State 5 with mask 1 becomes
	 * 1.
	 */
	private static final String updateUsers_RemoveState = "UPDATE Users SET State=State&? WHERE UserId=?";

	private static final String insertChangeState = "REPLACE INTO ChangeUserState(UserId,Platform,AccountName,NickName,OperateId,ChangeDate,Handler,Cause,HandType) VALUES(?,?,?,?,?,?,?,?,?)";
	/**
	 * The %s slot takes the full WHERE clause from buildChangeStateWhere or an empty string; only
	 * the two LIMIT values are bound as parameters.
	 */
	private static final String selectChangeState = "SELECT * FROM ChangeUserState  %s ORDER BY ChangeDate DESC LIMIT ?,?";

	private static final String selectChangeStateCount = "SELECT COUNT(UserId) FROM ChangeUserState  %s ORDER BY ChangeDate DESC";

	/**
	 * Formats the optional filters into the query and fetches one page of log rows, newest
	 * ChangeDate first, each row built by ChangeUserStateLog.builder.
	 */
	public List<ChangeUserStateLog> selectChangeState(Integer platform, Long userId, String nickName, String accountName,
			String cause, int pageIndex, int pageSize) {
		String sql = buildChangeStateWhere(platform, userId, nickName, accountName, cause);
		sql = String.format(selectChangeState, sql);
		// pageIndex starts at zero: pageIndex 2 with pageSize 20 gives LIMIT 40,20, which are rows
		// 41 to 60.
		int limitStart = pageIndex * pageSize;
		Object[] param = { limitStart, pageSize };
		return DataSource.getInstance().getGameDb().executeQuery_ObjectListEx(sql, param, ChangeUserStateLog.builder);
	}

	public int selectChangeStateCount(Integer platform, Long userId, String nickName, String accountName,
			String cause) {
		String sql = buildChangeStateWhere(platform, userId, nickName, accountName, cause);
		sql = String.format(selectChangeStateCount, sql);
		return DataSource.getInstance().getGameDb().executeScalarInt(sql);
	}

	/**
	 * Joins the given filters with AND, using equality for UserId and Platform and LIKE for the
	 * three text fields.
	 */
	private String buildChangeStateWhere(Integer platform, Long userId, String nickName, String accountName,
			String cause) {
		SqlWhere sqlWhere = SqlWhere.create();
		sqlWhere.appendAnd("UserId", "=", userId);
		sqlWhere.appendAnd("Platform", "=", platform);
		sqlWhere.appendAndLike("NickName", nickName);
		sqlWhere.appendAndLike("AccountName", accountName);
		sqlWhere.appendAndLike("Cause", cause);

		String sql = sqlWhere.toString();
		// The WHERE keyword is added only when SqlWhere produced a condition, so a query with no
		// filters gets an empty slot rather than a bare WHERE.
		sql = sql.length() == 0 ? sql : String.format("WHERE %s", sql);
		return sql;
	}

	/**
	 * 插入一条新用户限制的记录，如果原来有了，就替换原来的记录
	 * 
	 * @param userId
	 * @param accountName
	 * @param nickName
	 * @param joinState
	 * @param minutes
	 */
	public void insertOrUpdateProblemUsersNew(long userId, String accountName, int platform,
			String nickName, short joinState, Date startDateTime, int minutes, String latestHandler, String cause,
			HandType handType) {
		// 60l makes the product long, so large minute counts do not overflow int; 30 minutes adds
		// 1,800,000 ms to startDateTime.
		Date endDateTime = new Date(startDateTime.getTime() + minutes * 60l * 1000l);
		DataSource.getInstance().getGameDb().executeCommandEx(insertOrUpdateProblemUsersNew,
				new Object[] { userId, joinState, accountName, platform, nickName, startDateTime, endDateTime,
						latestHandler, cause, handType.type });
	}

	/**
	 * 删除一条限制记录
	 * 
	 * @param userId
	 * @param joinState
	 * @return
	 */
	public boolean deleteProblemUsersNew(long userId, short joinState) {
		// True when at least one row was deleted, false when the user had no record for that
		// state.
		return DataSource.getInstance().getGameDb().executeCommandEx(deleteProblemUsersNew,
				new Object[] { userId, joinState }) > 0;
	}

	/**
	 * 删除用户的所有限制记录
	 * 
	 * @param userId
	 * @return
	 */
	public boolean deleteProblemUsersNew_All(long userId) {
		return DataSource.getInstance().getGameDb().executeCommandEx(deleteProblemUsersNew_All,
				new Object[] { userId }) > 0;
	}

	/**
	 * 获取限制的用户记录
	 * 
	 * @param userId
	 * @param joinState
	 * @return
	 */
	public ProblemUserInfo selectProblemUserNew(long userId, short joinState) {
		DbManager.writeOnly();
		DbManager db = DataSource.getInstance().getGameDb();
		return (ProblemUserInfo) db.executeScalarObjectEx(selectProblemUserNew, new Object[] { userId, joinState },
				ProblemUserInfo.builder);
	}

	/**
	 * 更新用户状态（通过“或”的方法，添加禁止条件）
	 * 
	 * @param userId
	 *            用户ID
	 * @param joinedState
	 *            状态
	 */
	public void updateUsers_JoinState(long userId, short joinedState) {
		// The Users table name is passed to TableMap.map together with userId, and the returned
		// TableMapOutput runs the statement; parameters follow the placeholder order, bits first
		// and then userId.
		TableMapOutput tmo = TableMap.map(userId, updateUsers_JoinState, new String[] { TABLE_NAME_USERS });
		tmo.executeCommandEx(new Object[] { joinedState, userId });
	}

	/**
	 * 更新用户状态（通过“且”的方法，解除禁止条件）
	 * 
	 * @param userId
	 *            用户ID
	 * @param removedState
	 *            新状态
	 */
	public void updateUsers_RemoveState(long userId, short removedState) {
		// Same path as updateUsers_JoinState, but the statement ANDs State with removedState.
		TableMapOutput tmo = TableMap.map(userId, updateUsers_RemoveState, new String[] { TABLE_NAME_USERS });
		tmo.executeCommandEx(new Object[] { removedState, userId });
	}

	public void insertChangeState(int platform, long userId, String accountName, String nickName, int operateId,
			Date operateDateTime, String operator, String cause, HandType handType) {
		// Writes one log row per state change; operateDateTime is stored as ChangeDate, which the
		// log queries sort on.
		DataSource.getInstance().getGameDb().executeCommand(insertChangeState,
				new Object[] { userId, platform, accountName, nickName, operateId, operateDateTime, operator, cause,
						handType.type });
	}

	/**
	 * Builds the optional filters for ProblemUsersNew: LIKE on AccountName, NickName and Cause,
	 * and equality on Platform.
	 */
	private String buildProblemUsersNewWhere(Integer platform, String accountName, String nickName, String cause) {
		SqlWhere sqlWhere = SqlWhere.create();
		sqlWhere.appendAndLike("AccountName", accountName)
			.appendAndLike("NickName", nickName)
			.appendAndLike("Cause", cause)
			.appendAnd("Platform", "=", platform);

		String where = sqlWhere.toString();
		// The fragment starts with AND and is wrapped in brackets because the query template
		// already holds "State=?" before the slot.
		if (where.length() != 0) {
			where = String.format("AND (%s)", where);
		}
		return where;
	}

	public int selectProblemUsersNew_Count(Integer platform, String accountName, String nickName, short state,
			String cause) {
		String where = buildProblemUsersNewWhere(platform, accountName, nickName, cause);

		DbManager db = DataSource.getInstance().getGameDb();
		Integer count = db.executeScalarInt(String.format(selectProblemUsersNew_Count, where), new Object[] { state });

		// A null scalar result is returned as 0.
		return count == null ? 0 : count.intValue();
	}

	public ArrayList<ProblemUserInfo> selectProblemUsersNew_AsPage(Integer platform, String accountName,
			String nickName, short state, String cause, int pageIndex, int pageSize) {
		String where = buildProblemUsersNewWhere(platform, accountName, nickName, cause);
		// Zero-based page: pageIndex 0 with pageSize 50 gives LIMIT 0,50; state, offset and size
		// are bound in the order of the template's placeholders.
		int limitStart = pageIndex * pageSize;
		DbManager db = DataSource.getInstance().getGameDb();
		return db.executeQuery_ObjectListEx(String.format(selectProblemUsersNew_AsPage, where), new Object[] { state, limitStart, pageSize },
				ProblemUserInfo.builder);
	}
}
