/*
 * Asynchronous USER_SWITCH event for one user, routed by a user-derived key.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.socketserver.user.User;

public class UserSwitchEvent extends BasicUserEvent {

	public UserSwitchEvent(User user) {
		super(user);
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.USER_SWITCH;
	}

}
