/*
 * Abstract channel event adding a final channel number and long id to the user id given to
 * RemoteEvent.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteEvent;

public abstract class ChanneEvent extends RemoteEvent {

	public final int channel;
	public final long id;

	public ChanneEvent(long userId,int channel,long id) {
		super(userId);
		this.channel = channel;
		this.id = id;
	}

}
