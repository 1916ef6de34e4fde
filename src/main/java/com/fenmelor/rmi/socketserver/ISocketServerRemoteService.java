/*
 * Contract for a socket server reached remotely: request and reply go through handleRequest,
 * one-way notices go through dispatchEvent, and a server is identified by its address and port.
 */
package com.fenmelor.rmi.socketserver;

import com.baitian.app.common.server.Service;

@Service
public interface ISocketServerRemoteService {
	String REMOTE_NAME = "SSRemoteService";

	/** 响应客户端的请求，调用服务器端的处理 */
	RemoteReport handleRequest(RemoteRequest request);

	/** 通知处理 */
	void dispatchEvent(RemoteEvent event);

	/** 按地址和端口比较，如果相比较后相等，则判断为同一个服务 */
	boolean equals(String ip, int port);

	String getServerIP();

	int getServerPort();
}
