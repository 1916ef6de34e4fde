/*
 * Channel event of type ChannelLDissovle; it names no user, passing 0 as the user id to
 * ChanneEvent.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteEventType;

public class ChannelDissolveEvent extends ChanneEvent {

	public ChannelDissolveEvent(int channel, long id) {
		super(0, channel, id);
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.ChannelLDissovle;
	}

}
