/*
 * Abstract serializable login record with four identity values fixed at construction and two time
 * limits. The limits are first set as durations, then one call to setActivedeadline with the
 * current time turns them into absolute times. isActive and isTimeOut compare a given time against
 * those absolute times.
 */
package com.fenmelor.rmi.socketserver.zervice.common;

import java.io.Serializable;

public abstract class LoginInfo implements Serializable {

	private static final long serialVersionUID = 1512183032436178108L;

	public abstract LoginInfoType getLoginInfoType();

	// 强制成员
	private final long userId;
	private final String nickName;
	private final short platformId;
	private final String account;
	// end - 强制成员

	private long loginTimeoutTime = 0;// past millisecond

	private long activeDeadline = 0;// past millisecond

	/**
	 * 构造函数是最原始的登录信息
	 * 
	 * @param userId
	 * @param nickName
	 * @param platformId
	 * @param account
	 */
	public LoginInfo(long userId, String nickName, short platformId, String account) {
		this.userId = userId;
		this.nickName = nickName;
		this.platformId = platformId;
		this.account = account;
	}

	// getter setter
	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public short getPlatformId() {
		return platformId;
	}

	public String getAccount() {
		return account;
	}

	public void setLiveDuration(long durationMillisecond) {
		loginTimeoutTime = durationMillisecond;
	}

	public void setActiveExpiry(long expiryMillisecond) {
		activeDeadline = expiryMillisecond;
	}

	/**
	 * Adds current to the active deadline, and to the timeout only if one was set: 30000 plus 1000
	 * gives 31000. A second call would add current again.
	 */
	public void setActivedeadline(long currrent) {
		activeDeadline += currrent;
		if (loginTimeoutTime > 0)
			loginTimeoutTime += currrent;
	}

	public boolean isActive(long current) {

		return activeDeadline > current;
	}

	public boolean isTimeOut(long current) {
		// A timeout of 0 means none was set, so this returns false; after 31000 it is true.
		return loginTimeoutTime != 0 && current > loginTimeoutTime;
	}

}
