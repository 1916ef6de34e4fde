/*
 * Base for events about a single user: the dispatcher key is derived from that user through
 * UserUtils rather than drawn at random.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.socketserver.user.User;
import com.fenmelor.socketserver.user.UserUtils;

public abstract class BasicUserEvent extends BasicEvent {
	public final User user;

	public BasicUserEvent(User user) {
		this.user = user;
	}

	@Override
	public int getDispatcherKey(final int threadSize) {
		return UserUtils.getBasicEvtDistributeKey(user, threadSize);
	}

}
