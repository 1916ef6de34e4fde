/*
 * Immutable snapshot of an online user, serializable so SessionService can store it in Redis for
 * each server purpose.
 */
package com.fenmelor.socketserver.session;

import java.io.Serializable;

public class OnlineUserInfo implements Serializable {

	/**
	 * Fixed version id; changing it stops previously stored instances from deserializing.
	 */
	private static final long serialVersionUID = -6767348805560267608L;
	
	private final long userId;
	private final String nickName;
	private final short platformId;
	private final String account;
	
	public OnlineUserInfo(long userId, String nickName, short platformId, String account) {
		this.userId = userId;
		this.nickName = nickName;
		this.platformId = platformId;
		this.account = account;
	}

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
	
}
