/*
 * Asynchronous USER_DISCONNECT event for one user, dispatched on a key derived from that user.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.socketserver.user.User;

public class UserDisconnectEvent extends BasicUserEvent {

	public UserDisconnectEvent(User user) {
		super(user);
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.USER_DISCONNECT;
	}
	

}
