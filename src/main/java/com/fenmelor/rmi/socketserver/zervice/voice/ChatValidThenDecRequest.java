/*
 * Request of type ChatValidTenDec carrying a user id, a channel and an autoBuy flag, all final.
 * The constructor's channe argument is stored in the channel field.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.RemoteRequestType;

public class ChatValidThenDecRequest extends RemoteRequest{
	public final long userId;
	public final int channel;
	public final boolean autoBuy;
	public ChatValidThenDecRequest(long userId,int channe,boolean autoBuy){
		this.userId = userId;
		this.channel = channe;
		this.autoBuy = autoBuy;
	}
	@Override
	public RemoteRequestType getEventType() {
		return RemoteRequestType.ChatValidTenDec;
	}

}
