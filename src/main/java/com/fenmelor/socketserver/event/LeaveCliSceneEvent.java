/*
 * Synchronous LEAVE_CLIENT_SCENE event for one user, dispatched on a key derived from that user.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.socketserver.user.User;

/** 离开客户端场景(SynBesdStrategy) */
public class LeaveCliSceneEvent extends BasicUserEvent {

	public LeaveCliSceneEvent(User user) {
		super(user);
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.LEAVE_CLIENT_SCENE;
	}

}
