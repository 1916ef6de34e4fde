/*
 * Reads and writes top-up order rows in the UserTopup table of the common database through one
 * shared instance. Single-order calls are keyed on OrderId. The report queries filter by server,
 * an inclusive TopupTime range and IsSuccess, put the platform condition from buildWhere into the
 * %s slot, and page with LIMIT offset,count.
 */
package com.fenmelor.common.topup;

import com.fenmelor.common.db.DataSource;
import com.fenmelor.common.db.SqlWhere;

import java.util.Date;
import java.util.List;

public class TopupDao {
	
	private static final TopupDao instance = new TopupDao();
	
	public static TopupDao getInstance() { return instance; }
	
	private TopupDao() { }
	
	private final static String SELECT_ONE = "SELECT * FROM UserTopup u WHERE u.OrderId=?";
	
	public UserTopup loadOne(String orderId) {
		final Object[] params = { orderId };
		return DataSource.getInstance().getCommonDb().executeScalarObject(SELECT_ONE, params,
				UserTopup::resultCreator);
	}
	
	/**
	 * REPLACE INTO removes any row with the same primary or unique key before inserting, so a
	 * repeated insert overwrites the order; PlatformId and Amount are not written here.
	 */
	private final static String REPLACE = "REPLACE INTO UserTopup"
			+"(OrderId,ServerId,AccountName,UserId,NickName,Level,TopupId,TopupName,RealAmount,Status,TopupTime,IsSuccess)"
			+" VALUES"
			+"(?,?,?,?,?,?,?,?,?,?,?,?)";
	
	public int insert(UserTopup t) {
		final Object[] params = { t.orderId, t.serverId, t.accountName, t.userId, t.nickName, t.level, t.topupId, t.topupName, t.realAmount, t.status, t.topupTime, t.isSuccess };
		return DataSource.getInstance().getCommonDb().executeCommandEx(REPLACE, params);
	}
	
	/**
	 * Overwrites TopupTime with the moment of the call and fills Amount and PlatformId, which
	 * insert leaves out; params follow the placeholder order, with orderId last.
	 */
	public final static String UPDATE = "UPDATE UserTopup SET Status=?,Amount=?,TopupTime=?,PlatformId=?,IsSuccess=? WHERE OrderId=?";
	
	public int update(String orderId,int status,float amount,short platform,boolean isSuccess){
		
		final Object[] params = {  status, amount, new Date(),platform,isSuccess,orderId };
		return DataSource.getInstance().getCommonDb().executeCommandEx(UPDATE, params);
	}
	
	private final static String QUERY_COUNT = "SELECT COUNT(u.OrderId) FROM UserTopup u WHERE u.ServerId=? AND u.TopupTime>=? AND u.TopupTime<=? AND IsSuccess=true %s";
	
	private final static String QUERY = "SELECT * FROM UserTopup u WHERE u.ServerId=? AND u.TopupTime>=? AND u.TopupTime<=? AND IsSuccess=true %s LIMIT ?,?";
	
	/**
	 * Gives one row per user, highest total RealAmount first; ct counts that user's successful
	 * orders.
	 */
	private final static String QUERY_RANK = "SELECT u.AccountName,u.NickName, sum(u.RealAmount) SumRealAmount,count(u.IsSuccess) ct,max(u.RealAmount) SingleMax,min(u.RealAmount) SingleMin,max(u.TopupTime) LastRechargeTime FROM UserTopup u "
									+"where u.IsSuccess =true AND u.ServerId=? AND u.TopupTime>=? AND u.TopupTime<=? %s GROUP BY u.UserId ORDER BY SumRealAmount DESC LIMIT ?,?";
	
	/**
	 * Counts distinct users, matching the one row per UserId that QUERY_RANK produces, so it sizes
	 * the rank pages.
	 */
	private final static String QUERY_RANK_COUNT = "SELECT count(DISTINCT u.UserId) FROM UserTopup u WHERE u.IsSuccess =true AND u.ServerId=? AND u.TopupTime>=? AND u.TopupTime<=? %s";
	
	/**
	 * If SqlWhere produces no condition, this returns an empty string; otherwise it returns " AND
	 * <condition> " so the condition joins the fixed WHERE clause.
	 */
	private String buildWhere(Short platform) {
		SqlWhere w = SqlWhere.create();
		w.appendAnd("u.PlatformId", "=", platform);
		String sh = w.toString();
		sh = sh.length() == 0 ? sh : String.format(" AND %s ", sh);
		
		return sh;
	}
	
	public int queryCount(int serverId, Short platform, Date start, Date end) {
		final Object[] params = { serverId, start, end };
		String sql = String.format(QUERY_COUNT, buildWhere(platform));
		Integer ret = DataSource.getInstance().getCommonDb().executeScalarInt(sql, params);
		// A null scalar result is mapped to 0.
		return ret == null ? 0 : ret;
	}
	
	public List<UserTopup> query(int serverId, Short platform, Date start, Date end, int pageSize, int pageIndex) {
		// pageIndex is zero-based: pageSize 20 and pageIndex 2 give offset 40, so rows 41 to 60
		// are returned.
		int limitStart = pageIndex * pageSize;
		final Object[] params = { serverId, start, end, limitStart, pageSize };
		String sql = String.format(QUERY, buildWhere(platform));
		return DataSource.getInstance().getCommonDb().executeQuery_ObjectList(sql, params, UserTopup::resultCreator);
	}
	
	public int queryRankCount(int serverId, Short platform, Date start, Date end) {
		final Object[] params = { serverId, start, end };
		String sql = String.format(QUERY_RANK_COUNT, buildWhere(platform));
		return DataSource.getInstance().getCommonDb().executeScalarInt(sql, params);
	}
	
	public List<TopupRank> queryRank(int serverId, Short platform, Date start, Date end, int pageSize, int pageIndex) {
		int limitStart = pageIndex * pageSize;
		final Object[] params = { serverId, start, end, limitStart, pageSize };
		String sql = String.format(QUERY_RANK, buildWhere(platform));
		return DataSource.getInstance().getCommonDb().executeQuery_ObjectList(sql, params, TopupRank::resultCreator);
	}
	
	private final static String QUERY_SUM_REALAMOUNT = "SELECT SUM(RealAmount) FROM UserTopup u WHERE u.UserId=? AND IsSuccess=1";
	
	public int querySumAmount(long userId) {
		final Object[] params = {userId};
		// SUM over no matching rows yields SQL NULL, which becomes 0.
		Integer ret = DataSource.getInstance().getCommonDb().executeScalarInt(QUERY_SUM_REALAMOUNT, params);
		return ret == null ? 0 : ret;
	}
}
