/*
 * Contract for checking an account's session state and for storing, reading and removing online
 * user info, kept separately for each ServerPurpose.
 */
package com.fenmelor.socketserver.session;

import com.fenmelor.socketserver.server.ServerPurpose;

public interface ISessionService {

	public int validateSession(String account);
	
	public OnlineUserInfo getOnlineUserInfo(long userId, ServerPurpose purpose);
	
	public void setOnlineUserInfo(OnlineUserInfo userInfo, ServerPurpose purpose);
	
	public void removeOnlineUserInfo(long userId, ServerPurpose purpose);
	
}
