/*
 * Report wrapping one VoiceLoginInfo. A null info sets the report result to 2; otherwise the
 * constructor leaves the result alone.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteReport;

public class VoiceUserInfoReport extends RemoteReport{
	
	private VoiceLoginInfo voiceLoginInfo;
	
	public VoiceUserInfoReport(VoiceLoginInfo voiceLoginInfo){
		this.voiceLoginInfo =  voiceLoginInfo;
		if(voiceLoginInfo == null)
			this.setReportResult((short) 2);
	}

	public VoiceLoginInfo getVoiceLoginInfo() {
		return voiceLoginInfo;
	}
	
}
