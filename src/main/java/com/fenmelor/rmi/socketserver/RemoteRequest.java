/*
 * Serializable base for requests passed to handleRequest. Subclasses fix the RemoteRequestType and
 * add fields, while this class supplies the log text and the dispatcher choice.
 */
package com.fenmelor.rmi.socketserver;

import com.fenmelor.common.event.Event;
import com.fenmelor.common.util.random.RandomUtil;

import java.io.Serializable;

public abstract class RemoteRequest implements Event<RemoteRequestType>, Serializable {
	private static final long serialVersionUID = 5016926523842048580L;

	@Override
	public String toString() {
		return String.format("RemoteRequest [getEventType()=%s]", getEventType());
	}

	@Override
	public int getDispatcherKey(int dispatcherCount) {
		// No request data goes into the key, so any dispatcher may receive a given request.
		return RandomUtil.nextInt(dispatcherCount);
	}
}
