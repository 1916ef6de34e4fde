/*
 * Serializable base for one-way notices about a user. Each subclass fixes its RemoteEventType and
 * adds its payload, while this class supplies the log text and the dispatcher choice.
 */
package com.fenmelor.rmi.socketserver;

import com.fenmelor.common.event.Event;
import com.fenmelor.common.util.random.RandomUtil;

import java.io.Serializable;

public abstract class RemoteEvent implements Event<RemoteEventType>, Serializable {
	private static final long serialVersionUID = -3812677874788027236L;

	public final long userId;

	public RemoteEvent(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return String.format("RemoteEvent [getEventType()=%s, userId=%s]", getEventType(), userId);
	}

	@Override
	public int getDispatcherKey(int dispatcherCount) {
		// The key does not use userId, so events for one user are not bound to one dispatcher.
		return RandomUtil.nextInt(dispatcherCount);
	}
}
