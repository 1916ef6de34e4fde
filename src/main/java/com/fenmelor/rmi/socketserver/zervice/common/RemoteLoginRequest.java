/*
 * Request carrying a user id and that user's LoginInfo, both final and set once; getEventType
 * reports RemoteRequestType.UserInfo.
 */
package com.fenmelor.rmi.socketserver.zervice.common;

import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.RemoteRequestType;

public class RemoteLoginRequest extends RemoteRequest{

	public final long userId;
	public final LoginInfo loginInfo;
	
	public RemoteLoginRequest(long userId,LoginInfo info){
		this.userId = userId;
		this.loginInfo = info;
	}
	@Override
	public RemoteRequestType getEventType() {
		return RemoteRequestType.UserInfo;
	}

}
