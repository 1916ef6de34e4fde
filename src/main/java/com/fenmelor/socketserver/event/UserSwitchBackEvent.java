/*
 * Asynchronous USER_SWITCH_BACK event for one user, dispatched on a key derived from that user.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.socketserver.user.User;

public class UserSwitchBackEvent extends BasicUserEvent {

	public UserSwitchBackEvent(User user) {
		super(user);
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.USER_SWITCH_BACK;
	}

}
