/*
 * Exposes this node's remote service under the name SSRemoteService and answers calls from other
 * nodes. A singleton built at class load reads its IP and port from SocketServerLocal, sets the
 * host name, creates the server and binds itself inside a CServer with DefaultServerMonitor.
 * Incoming events go to MyRemoteEventDispatcher, which queues them, while incoming requests are
 * answered synchronously by RemoteRequestDispatcher. start(owner) registers listeners and starts
 * the event workers; shutdown stops them and then unbinds the service.
 */
package com.fenmelor.socketserver.rmi;

import com.baitian.app.common.server.CServer;
import com.baitian.app.server.AppServer;
import com.baitian.app.server.IService;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.rmi.socketserver.ISocketServerRemoteService;
import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteReport;
import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.slave.RemoteServerInfo;
import com.fenmelor.socketserver.SocketServerLocal;
import com.fenmelor.socketserver.server.ServerAddress;
import com.fenmelor.socketserver.server.ServerPurpose;

import java.util.Set;

/**
 * SS远程服务
 */
public class MySSRemoteService implements ISocketServerRemoteService, IService {

	/**
	 * Builds a fresh address from the current configuration on every call.
	 */
	public static final ServerAddress getAddress() {
		final String ip = SocketServerLocal.instance().getSocketServerRemoteServiceIP();
		final int port = SocketServerLocal.instance().getSocketServerRemoteServicePort();
		return new ServerAddress(ip, port);
	}

	/**
	 * Uses the same configured IP and port, plus this node's purpose set and the current time in
	 * milliseconds, so each call carries a new timestamp.
	 */
	public static final RemoteServerInfo getRemoteServerInfo() {
		final String remoteIp = SocketServerLocal.instance().getSocketServerRemoteServiceIP();
		final int remorPort = SocketServerLocal.instance().getSocketServerRemoteServicePort();
		final Set<ServerPurpose> purposes = SocketServerLocal.instance().getLocalServerPurposeSet();
		return new RemoteServerInfo(purposes, remoteIp, remorPort, System.currentTimeMillis());
	}

	public static final MySSRemoteService instance = new MySSRemoteService();

	/**
	 * Field initializers run before the constructor body, so ip is already set when it is passed
	 * to setLocalHostName.
	 */
	private final String ip = SocketServerLocal.instance().getSocketServerRemoteServiceIP();
	private final int port = SocketServerLocal.instance().getSocketServerRemoteServicePort();
	private final AppServer server;

	private MySSRemoteService() {
		// 设置 当前主机名称
		AppServer.setLocalHostName(ip);
		// 创建服务器 该服务器将绑定 SSRemoteService 服务
		server = AppServer.createServer(port);
		// If createServer returns null, nothing is bound but the instance is still usable. A bind
		// failure is logged and rethrown.
		if (server != null) {
			try {
				server.bindService("SSRemoteService", new CServer(this, new DefaultServerMonitor()));
				LoggerUtil.info("<MySSRemoteService> remote service started");
			} catch (Throwable e) {
				LoggerUtil.error("<MySSRemoteService> remote service startup error", e);
				throw new IllegalStateException("<MySSRemoteService> remote service startup error", e);
			}
		}
	}

	/**
	 * Listener registration happens before start, so the worker threads begin with owner's
	 * ListenRemoteEvent methods already registered.
	 */
	public void start(Object owner) {
		MyRemoteEventDispatcher.instance.addEventListeners(owner);
		MyRemoteEventDispatcher.instance.start();
	}

	public void shutdown() {
		LoggerUtil.info("<MySSRemoteService> shutting down remote service");
		MyRemoteEventDispatcher.instance.shutdown();
		if (server != null) {
			server.unbindService("SSRemoteService");
		}
	}

	@Override
	public void onBind() {

	}

	@Override
	public void onUnbind() {

	}

	@Override
	public String getServerIP() {
		return ip;
	}

	@Override
	public int getServerPort() {
		return port;
	}

	@Override
	public void dispatchEvent(RemoteEvent remoteEvent) {
		MyRemoteEventDispatcher.instance.dispatchEvent(remoteEvent);
	}

	@Override
	public RemoteReport handleRequest(RemoteRequest remoteRequest) {
		return RemoteRequestDispatcher.instance.handleRequest(remoteRequest);
	}

	/**
	 * Matches only when both the configured IP string and the port equal the arguments.
	 */
	@Override
	public boolean equals(String serverIP, int serverPort) {
		return this.ip.equals(serverIP) && this.port == serverPort;
	}
}
