/*
 * Models one top-up order as stored in UserTopup. The public constructor starts a new order with
 * TopupTime set to now and isSuccess false, ready for TopupDao.insert. The row constructor,
 * reached through resultCreator, rebuilds an order from a query row. Identity fields are final,
 * while platformId, amount, topupTime, status and isSuccess stay mutable.
 */
package com.fenmelor.common.topup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class UserTopup {

	/**订单号 */
	public final String orderId;

	/**游戏服 */
	public final int serverId;

	/**平台 */
	public short platformId;

	/**账号 */
	public final String accountName;

	/**角色id */
	public final long userId;

	/**角色名 */
	public final String nickName;

	/**等级 */
	public final short level;

	/**充值id */
	public final int topupId;

	/**充值名 */
	public final String topupName;

	/**充值金额 */
	public final float realAmount;

	/**充值金额未接口变换前 */
	public float amount;

	/**充值时间 */
	public Date topupTime;
	
	/**状态/步骤 */
	public int status;
	
	public boolean isSuccess;

	/**
	 * platformId and amount are left at 0 here.
	 */
	public UserTopup(String orderId, int serverId, String accountName, long userId, String nickName,
			short level, int topupId, String topupName, float realAmount, int status) {
		this.orderId = orderId;
		this.serverId = serverId;
		this.accountName = accountName;
		this.userId = userId;
		this.nickName = nickName;
		this.level = level;
		this.topupId = topupId;
		this.topupName = topupName;
		this.realAmount = realAmount;
		this.topupTime = new Date();
		this.status = status;
		this.isSuccess = false;
	}
	
	/**
	 * Reads every mapped column except Amount, so amount stays 0 on loaded orders; per JDBC, a
	 * NULL Status or IsSuccess reads as 0 or false.
	 */
	private UserTopup(ResultSet rs) throws SQLException  {
		this.orderId = rs.getString("OrderId");
		this.serverId = rs.getInt("ServerId");
		this.platformId = rs.getShort("PlatformId");
		this.accountName = rs.getString("AccountName");
		this.userId = rs.getLong("UserId");
		this.nickName = rs.getString("NickName");
		this.level = rs.getShort("Level");
		this.topupId = rs.getInt("TopupId");
		this.topupName = rs.getString("TopupName");
		this.realAmount = rs.getFloat("RealAmount");
		this.topupTime = rs.getTimestamp("TopupTime");
		this.status = rs.getInt("Status");
		this.isSuccess = rs.getBoolean("IsSuccess");
	}
	
	public static UserTopup resultCreator(ResultSet rs) throws SQLException {
		return new UserTopup(rs);
	}
}
