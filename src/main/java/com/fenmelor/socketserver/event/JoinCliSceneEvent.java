/*
 * Synchronous JOIN_CLIENT_SCENE event for one user, dispatched on a key derived from that user.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.socketserver.user.User;

/** 进入客户端场景(SynBesdStrategy) */
public class JoinCliSceneEvent extends BasicUserEvent {

	public JoinCliSceneEvent(User user) {
		super(user);
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.JOIN_CLIENT_SCENE;
	}

}
