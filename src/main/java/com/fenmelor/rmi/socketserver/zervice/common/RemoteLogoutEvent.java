/*
 * Event of type UserLogout that carries a user id, handed straight to the RemoteEvent constructor.
 */
package com.fenmelor.rmi.socketserver.zervice.common;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;

public class RemoteLogoutEvent extends RemoteEvent {

	public RemoteLogoutEvent(long userId) {
		super(userId);
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.UserLogout;
	}

}
