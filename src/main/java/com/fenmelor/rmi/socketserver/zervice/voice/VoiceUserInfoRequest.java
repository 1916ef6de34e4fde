/*
 * Request of type VoiceUserInfo about one user id, with an isLogin flag. Both values are final and
 * set once in the constructor.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.RemoteRequestType;

public class VoiceUserInfoRequest extends RemoteRequest {
	
	public final long userId;
	public final boolean isLogin;
	
	public VoiceUserInfoRequest(long userId, boolean isLogin) {
		this.userId = userId;
		this.isLogin = isLogin;
	}

	@Override
	public RemoteRequestType getEventType() {
		return RemoteRequestType.VoiceUserInfo;
	}

}
