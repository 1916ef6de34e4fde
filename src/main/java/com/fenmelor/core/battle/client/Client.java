/*
 * Tracks one battle participant by user id: a timeout counter, an end flag and a normal or
 * abnormal status. The User is looked up from the server on each getUser call rather than held.
 * The static timeout settings are mutable and shared by every instance, so changing one affects
 * all clients at once.
 */
package com.fenmelor.core.battle.client;

import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.socketserver.user.User;

public class Client {

	public static int MaxTimeOutCount = 2;	//客户端战斗超时上限

	public static int MaxTimeOut = 10;
	public static int MaxTimeOut_LOAD = 20;

	public static int TimeOutWaitting = 0;

	/**
	 * 载入时候超时
	 */
	public static int TimeOutLoadWaitting = 0;

	/**
	 * 客户端连接时候超时
	 */
	public static int EmptyTimeOut = 1;

	public static final int STATUS_NORMAL = 0;

	public static final int STATUS_UNNORMAL = 1;

	private long userId;

	private int timeoutCount;

	private boolean hasEnd = false;

	private int status;

	/**
	 * A new client starts with no timeouts, not ended and in normal status.
	 */
	public Client(long userId) {
		this.userId = userId;
		this.timeoutCount = 0;
		this.status = STATUS_NORMAL;
	}

	public User getUser() {
		return (User) ServerService.getUserById(userId);
	}

	public long getUserId() {
		return userId;
	}

	public int getTimeoutCount() {
		return timeoutCount;
	}

	public boolean isHasEnd() {
		return hasEnd;
	}

	public void clearTimeoutCount() {
		timeoutCount = 0;
	}

	public void incTimeoutCount() {
		timeoutCount += 1;
	}

	public void setTimeoutCount(int count) {
		this.timeoutCount = count;
	}

	public boolean isNormalStatus() {
		return status == STATUS_NORMAL;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Raising the counter to the cap makes an ended client count as timed out too. Checks that
	 * skip clients at MaxTimeOutCount therefore also skip it.
	 */
	public void setEnd() {
		hasEnd = true;
		setTimeoutCount(MaxTimeOutCount);
	}
}
