/*
 * Channel event of type ChannelLeave that passes its user id, channel and id unchanged to
 * ChanneEvent.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteEventType;

public class ChannelLeaveEvent extends ChanneEvent {

	public ChannelLeaveEvent(long userId, int channel, long id) {
		super(userId, channel,id);
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.ChannelLeave;
	}

}
