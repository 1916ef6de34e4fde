/*
 * Client-side proxy to another node's SSRemoteService, identified by host and port. Requests go
 * straight to the remote client and block for its report. Events take two hops: dispatchEvent
 * queues them on the shared OtherRemoteEventDispatcher with this object as key, and a worker
 * thread later calls dispatchEventFinally to send them. The volatile open flag gates both paths;
 * close clears it, and reload rebuilds the client and sets the flag from a connection check.
 * equals and hashCode depend only on the remote node, so proxies for the same node count as the
 * same queue key.
 */
package com.fenmelor.socketserver.rmi;

import com.baitian.app.RemoteNode;
import com.baitian.app.common.client.CClient;
import com.baitian.app.common.client.ClientBuilder;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.rmi.socketserver.ISocketServerRemoteService;
import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteReport;
import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.test.RemoteEventTest;

/**
 * 与其他节点交流
 */
public class OtherSSRemoteService implements ISocketServerRemoteService {

	private final RemoteNode remoteNode;
	private final CClient<ISocketServerRemoteService> client;
	private final OtherRemoteEventDispatcher remoteEventDispatcher;

	/**
	 * Handed to ClientBuilder together with the remote node. Its methods only log a warning, and a
	 * request through it gets result code 13.
	 */
	private static class DefaultSocketServerRemoteService implements ISocketServerRemoteService{
		@Override
		public String getServerIP() {
			return "default";
		}

		@Override
		public int getServerPort() {
			return 0;
		}

		@Override
		public boolean equals(String serverIP, int serverPort) {
			return this.getServerIP().equals(serverIP) && this.getServerPort() == serverPort;
		}


		@Override
		public RemoteReport handleRequest(RemoteRequest remoteRequest) {
			LoggerUtil.warnf("<OtherSSRemoteService> handle request at default service. requestType:%s", remoteRequest.getEventType());
			return new RemoteReport().setReportResult((short) 13);
		}

		@Override
		public void dispatchEvent(RemoteEvent remoteEvent) {
			LoggerUtil.warnf("<OtherSSRemoteService> dispatch event at default service. eventType:%s userId:%d", remoteEvent.getEventType(), remoteEvent.userId);
		}
	}

	/**
	 * Declared volatile so the unsynchronized reads in the request and event paths see changes
	 * made by reload and close.
	 */
	private volatile boolean open;

	public OtherSSRemoteService(String ip, int port, OtherRemoteEventDispatcher remoteEventDispatcher) {
		this.remoteNode = new RemoteNode(ip, port, "SSRemoteService");
		// 创建客户端 主要用于远程调用 即远端请求处理
		this.client = ClientBuilder.buildClient(ISocketServerRemoteService.class, new DefaultSocketServerRemoteService(), remoteNode);
		// A RemoteEventTest event is sent through the new client at once, before open is set.
		client.getService().dispatchEvent(new RemoteEventTest());
		this.remoteEventDispatcher = remoteEventDispatcher;
		open = true;
	}

    @Override
    public String getServerIP() {
        return remoteNode.host;
    }

	@Override
	public int getServerPort() {
		return remoteNode.port;
	}

    @Override
	public boolean equals(String serverIP, int serverPort) {
		return this.remoteNode.host.equals(serverIP)
				&& this.remoteNode.port == serverPort;
	}

	@Override
	public RemoteReport handleRequest(RemoteRequest remoteRequest) {
		return open ? client.getService().handleRequest(remoteRequest) : new RemoteReport().setReportResult((short) 12);
	}

	@Override
	public void dispatchEvent(RemoteEvent remoteEvent) {
		// open is read here when queuing and again in dispatchEventFinally, so a close in between
		// makes the worker drop the event with a warning.
		if (open) {
			remoteEventDispatcher.dispatchEvent(this, remoteEvent);
		} else {
			LoggerUtil.warnf("<OtherSSRemoteService> dispatchEvent fail, remoteNode:%s,evenType:%s,userId:%s", remoteNode, remoteEvent.getEventType(), remoteEvent.userId);
		}
	}

	protected void dispatchEventFinally(RemoteEvent remoteEvent) {
		if (open) {
			client.getService().dispatchEvent(remoteEvent);
		} else {
			LoggerUtil.warnf("<OtherSSRemoteService> dispatchEventFinally fail, remoteNode:%s,evenType:%s,userId:%s", remoteNode, remoteEvent.getEventType(), remoteEvent.userId);
		}
	}

	public synchronized void reload() {
		client.reload();
		// open ends up true only if the reloaded client passes checkConnect.
		open = client.checkConnect();
	}

	public synchronized void close() {
		open = false;
	}

	public synchronized boolean isOpen() {
		return open;
	}

	@Override
	public int hashCode() {
		return remoteNode.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OtherSSRemoteService other = (OtherSSRemoteService) obj;
		if (remoteNode == null) {
			if (other.remoteNode != null)
				return false;
		} else if (!remoteNode.equals(other.remoteNode))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OtherSSRemoteService [remoteNode=").append(remoteNode).append("]");
		return builder.toString();
	}

}
