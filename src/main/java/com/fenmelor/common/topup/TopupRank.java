/*
 * Holds one row of the top-up ranking query, with the aggregate values kept in string form.
 */
package com.fenmelor.common.topup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class TopupRank {
	/**
	 * 排名
	 */
	public String rank;
	/**
	 * 账号
	 */
	public final String account;
	/**
	 * 角色名
	 */
	public final String roleName;
	/**
	 * 充值总金额
	 */
	public final String sumRealAmoney;
	/**
	 * 充值次数
	 */
	public final String count;
	/**
	 * 单次最大充值
	 */
	public final String singleMax;
	/**
	 * 单次最小充值
	 */
	public final String singleMin;
	/**
	 * 单次最小充值除以充值次数
	 */
	public final String minAllRate;
	/**
	 * 最后充值时间
	 */
	public final Date lastRechargeTime;
	
	/**
	 * rank is not read from the row and stays null after construction.
	 */
	private TopupRank(ResultSet rs) throws SQLException {
		account = rs.getString("AccountName");
		roleName = rs.getString("NickName");
		sumRealAmoney = rs.getString("SumRealAmount");
		count = rs.getString("ct");
		singleMax = rs.getString("SingleMax");
		singleMin = rs.getString("SingleMin");
		// This is the smallest single amount divided by the order count: SingleMin 10.0 with ct 4
		// gives 10.0 / 4 = 2.5, stored as "2.5".
		minAllRate = Float.parseFloat(singleMin) / Integer.parseInt(count)	+"";
		lastRechargeTime = rs.getTimestamp("LastRechargeTime");
	}
	
	public static TopupRank resultCreator(ResultSet rs) throws SQLException {
		return new TopupRank(rs);
	}
}
