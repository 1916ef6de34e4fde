/*
 * Holds LoginInfo per user id for requests arriving from other servers and expires it. init must
 * run once to hook the singleton into the remote event and request dispatchers and to schedule a
 * sweep every second. UserInfo requests store entries through setLoginInfo, the sweep drops
 * entries that report timing out, and UserLogout events hand the user id to ChannelManager2.
 */
package com.fenmelor.rmi.socketserver.slave;

import com.baitian.mobileserver.ChannelLostResason;
import com.baitian.mobileserver.ChannelManager2;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.scheduler.JobContext;
import com.fenmelor.common.scheduler.ScheduleManagement;
import com.fenmelor.common.scheduler.ScheduleType;
import com.fenmelor.rmi.socketserver.RemoteEventType;
import com.fenmelor.rmi.socketserver.RemoteReport;
import com.fenmelor.rmi.socketserver.RemoteRequestType;
import com.fenmelor.rmi.socketserver.zervice.common.LoginInfo;
import com.fenmelor.rmi.socketserver.zervice.common.RemoteLoginRequest;
import com.fenmelor.rmi.socketserver.zervice.common.RemoteLogoutEvent;
import com.fenmelor.socketserver.rmi.ListenRemoteEvent;
import com.fenmelor.socketserver.rmi.ListenRemoteRequest;
import com.fenmelor.socketserver.rmi.MyRemoteEventDispatcher;
import com.fenmelor.socketserver.rmi.RemoteRequestDispatcher;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class SlaveLoginService {

	private static final SlaveLoginService instance = new SlaveLoginService();

	public static SlaveLoginService getInstance() {
		return instance;
	}
	
	/**
	 * Keyed by user id and shared by request handlers and the scheduled sweep; ConcurrentHashMap
	 * lets the sweep remove through its iterator while other calls put or remove.
	 */
	private final ConcurrentHashMap<Long, LoginInfo> LoginInfoMap = new ConcurrentHashMap<>();
	
	public void init() {
		MyRemoteEventDispatcher.instance.addEventListeners(this);
		RemoteRequestDispatcher.instance.addRequestHandlers(this);
		ScheduleManagement.instance.register(new LoginTimeoutCheckRunnable(ScheduleType.WithFixedDelay, 1, 1, TimeUnit.SECONDS));
	}

	private SlaveLoginService() {

	}

	@ListenRemoteRequest(RemoteRequestType.UserInfo)
	private RemoteReport handleSetLoginInfo(RemoteLoginRequest request) {
		this.setLoginInfo(request.userId, request.loginInfo);
		return new RemoteReport();
	}

	@ListenRemoteEvent(eventType=RemoteEventType.UserLogout)
	private void handlerUserLogout(RemoteLogoutEvent event) {
		ChannelManager2.handleLogout(event.userId, ChannelLostResason.SLAVE_LOST_CON);
	}

	/**
	 * Unchecked cast: T is picked by the caller, so asking for the wrong LoginInfo subtype fails
	 * with ClassCastException at the caller's assignment; null when no entry exists.
	 */
	public <T extends LoginInfo> T removeLoginInfo(long userId) {
		return (T) LoginInfoMap.remove(userId);
	}

	public <T extends LoginInfo> T getLoginInfo(long userId) {
		return (T)LoginInfoMap.get(userId);
	}

	public void setLoginInfo(long userId, LoginInfo loginInfo) {
		// Stamps the current time into the entry before it becomes visible in the map; a second
		// call for the same user replaces the earlier entry.
		loginInfo.setActivedeadline(System.currentTimeMillis());
		LoginInfoMap.put(userId, loginInfo);
		LoggerUtil.info(String.format("<SlaveLoginService::handleSetLoginInfo> set login info, userId=%d.", userId));
	}
	
	
	private class LoginTimeoutCheckRunnable extends JobContext {

		public LoginTimeoutCheckRunnable(ScheduleType scheduleType, long delay, long period, TimeUnit timeUnit) {
			super(scheduleType, delay, period, timeUnit);
		}

		@Override
		public void handle() {
			try {
				long current = System.currentTimeMillis();
				Iterator<Map.Entry<Long, LoginInfo>> it = LoginInfoMap.entrySet().iterator();
				while (it.hasNext()) {
					LoginInfo loginInfo = it.next().getValue();
					// Every entry in one pass is judged against the same timestamp; timed-out
					// entries are removed through the iterator.
					if(!loginInfo.isTimeOut(current)) {
						continue;
					}
					it.remove();
				}
			} catch (Throwable t) {
				// Any Throwable is logged and not thrown out of handle.
				LoggerUtil.error("<LoginService> login timeout check error.", t);
			}
		}
	}
}
