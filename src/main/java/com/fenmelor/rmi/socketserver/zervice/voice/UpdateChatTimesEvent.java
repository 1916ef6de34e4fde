/*
 * Event of type UpdateChatTimes that carries only a user id, passed through to the RemoteEvent
 * constructor.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;

public class UpdateChatTimesEvent extends RemoteEvent {

	public UpdateChatTimesEvent(long userId) {
		super(userId);
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.UpdateChatTimes;
	}

}
