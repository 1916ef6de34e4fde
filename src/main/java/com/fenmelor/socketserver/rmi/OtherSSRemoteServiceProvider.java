/*
 * Keeps one OtherSSRemoteService per remote host and port. Each is created lazily on first lookup
 * and all share a single OtherRemoteEventDispatcher. Lookup, reload and close all go through the
 * same map, so reloading or closing an unknown address first creates its proxy. start runs the
 * event workers before notifying SlaveServerService of bootstrap, and shutdown notifies it before
 * stopping them.
 */
package com.fenmelor.socketserver.rmi;

import com.baitian.mobileserver.logger.ServerLogger;
import com.fenmelor.rmi.socketserver.ISocketServerRemoteService;
import com.fenmelor.rmi.socketserver.slave.SlaveServerService;
import com.fenmelor.socketserver.SocketServerLocal;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class OtherSSRemoteServiceProvider {

	public static final OtherSSRemoteServiceProvider instance = new OtherSSRemoteServiceProvider();

	private final ConcurrentHashMap<String, OtherSSRemoteService> map;
	private final OtherRemoteEventDispatcher remoteEventDispatcher;

	private OtherSSRemoteServiceProvider() {
		this.map = new ConcurrentHashMap<>();
		final int threadNum = SocketServerLocal.instance().getRemoteEventDispatcherThreadNum();
		final int warnSize = SocketServerLocal.instance().getRemoteEventDispatcherWarnSize();
		remoteEventDispatcher = new OtherRemoteEventDispatcher(threadNum, warnSize);
	}

	public synchronized void start() {
		remoteEventDispatcher.start();
		SlaveServerService.getInstance().notifyBootstrap();
	}

	public synchronized void shutdown() {
		SlaveServerService.getInstance().notifyShutdown();
		remoteEventDispatcher.shutdown();
	}

	/**
	 * The unchecked cast means the caller's T must fit OtherSSRemoteService, or the caller gets a
	 * ClassCastException.
	 */
	public <T extends ISocketServerRemoteService> T getSSRemoteService(String ip, int port) {
		return (T) getOtherSSRemoteService(ip, port);
	}

	public <T extends ISocketServerRemoteService> T reloadSSRemoteService(String ip, int port) {
		final OtherSSRemoteService cur = getOtherSSRemoteService(ip, port);
		cur.reload();
		return (T) cur;
	}

	public ISocketServerRemoteService closeSSRemoteService(String ip, int port) {
		final OtherSSRemoteService cur = getOtherSSRemoteService(ip, port);
		cur.close();
		return cur;
	}

	/**
	 * Returns a copy of the current values, closed proxies included; later map changes do not
	 * affect it.
	 */
	public ArrayList<ISocketServerRemoteService> getSSRemoteServiceList() {
		return new ArrayList<>(map.values());
	}

	private OtherSSRemoteService getOtherSSRemoteService(String ip, int port) {
		final String key = createKey(ip, port);
		OtherSSRemoteService ss = map.get(key);
		if (ss == null) {
			ServerLogger.info(String.format("OtherSSRemoteService::getOtherSSRemoteService address is: %s:%d", ip, port));
			ss = new OtherSSRemoteService(ip, port, remoteEventDispatcher);
			// When two threads miss at once, both construct a proxy, but putIfAbsent keeps only
			// the first one stored, and both callers return that one.
			final OtherSSRemoteService tmp = map.putIfAbsent(key, ss);
			if (tmp != null) {
				ss = tmp;
			}
		}
		return ss;
	}

	private String createKey(String ip, int port) {
		// For example, host "nodeA" and port 9000 give the key "nodeA:9000".
		return String.format("%s:%s", ip, port);
	}
}
