package com.fenmelor.socketserver.rmi;

/**
 * Listeners that leave processPriority unset fall into DEFAULT, between BEFORE and AFTER.
 */
public enum RemoteEventProcessPriority {
	
	BEFORE, // 在默认之前执行
	DEFAULT, // 默认的
	AFTER // 在默认之后执行
	
}
