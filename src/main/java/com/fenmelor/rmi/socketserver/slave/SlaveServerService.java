/*
 * Finds and talks to the other slave servers configured for this one. Each ServerPurpose maps to a
 * configured address from SocketServerLocal; getServerInfo matches that address against the
 * ServerProvider set for the purpose, and the resulting inner IP and port select a remote service
 * from OtherSSRemoteServiceProvider. Single-target calls such as getService, dispathEvent and
 * handleRequest go by purpose, while broadcasts go through getServiceList, which skips this
 * server's own address. reload, registered under the key "purpose", rebuilds the connections and
 * then announces this server with a bootstrap event.
 */
package com.fenmelor.rmi.socketserver.slave;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.rmi.socketserver.ISocketServerRemoteService;
import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteReport;
import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.zervice.common.LoginInfo;
import com.fenmelor.rmi.socketserver.zervice.common.RemoteLoginRequest;
import com.fenmelor.socketserver.SocketServerLocal;
import com.fenmelor.socketserver.reload.IReloader;
import com.fenmelor.socketserver.reload.FenmeLorServerReloaders;
import com.fenmelor.socketserver.rmi.MySSRemoteService;
import com.fenmelor.socketserver.rmi.OtherSSRemoteService;
import com.fenmelor.socketserver.rmi.OtherSSRemoteServiceProvider;
import com.fenmelor.socketserver.server.ServerAddress;
import com.fenmelor.socketserver.server.ServerInfo;
import com.fenmelor.socketserver.server.ServerProvider;
import com.fenmelor.socketserver.server.ServerPurpose;
import com.fenmelor.socketserver.server.ServerSet;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SlaveServerService implements IReloader {

	private static final SlaveServerService instance = new SlaveServerService();

	public static SlaveServerService getInstance() {
		return instance;
	}

	private SlaveServerService() {
		// Registration sits in the constructor, so it happens once, when the singleton field is
		// initialised.
		FenmeLorServerReloaders.instance.register("purpose", "PURPOSE 服务器列表", this);
	}

	@Override
	public void reload() throws Throwable {
		Map<ServerPurpose, ServerAddress> map = SocketServerLocal.instance().getLocalSlaveServer();
		ServerAddress myServer = MySSRemoteService.getAddress();
		// Refreshed once before the loop so each getServerInfo(..., false) below reads the fresh
		// sets without refreshing again.
		ServerProvider.instance.refresh();
		for (Map.Entry<ServerPurpose, ServerAddress> entry : map.entrySet()) {
			if (myServer.equalAddress(entry.getValue())) {
				continue;
			}
			String ip = entry.getValue().ip;
			int port = entry.getValue().port;
			ServerInfo info = getServerInfo(entry.getKey(), false);
			// Falls back to the configured address when the provider has no matching entry;
			// otherwise the inner IP and port are used.
			if (info != null) {
				ip = info.innerIP;
				port = info.innerPort;
			}
			OtherSSRemoteService service = (OtherSSRemoteService) OtherSSRemoteServiceProvider.instance
					.reloadSSRemoteService(ip, port);

			LoggerUtil.info(String.format("SlaveServerService::reload %s:%d %s .", ip, port,
					service.isOpen() ? "suceess" : "false"));
		}
		RemoteServerInfo serverInfo = MySSRemoteService.getRemoteServerInfo();
		// Broadcast with refresh false, since the provider was just refreshed above.
		getInstance().dispathEvent(new RemoteBootstrapEvent(serverInfo), false);
	}

	public void notifyBootstrap() {
		RemoteServerInfo serverInfo = MySSRemoteService.getRemoteServerInfo();
		// Refresh true forces ServerProvider.refresh before the recipients are collected.
		getInstance().dispathEvent(new RemoteBootstrapEvent(serverInfo), true);
	}

	public void notifyShutdown() {
		Set<ServerPurpose> purposes = SocketServerLocal.instance().getLocalServerPurposeSet();
		getInstance().dispathEvent(new RemoteShutdownEvent(purposes), true);
	}

	public SlaveRmoteReport onUserLogin(User user, ServerPurpose purpose, LoginInfo loginInfo) {
		RemoteLoginRequest request = new RemoteLoginRequest(user.getUserId(), loginInfo);
		return handleRequest(purpose, request);
	}

	public void onUserLogout(User user) {
	}

	public ServerInfo getServerInfo(ServerPurpose purpose) {
		return getServerInfo(purpose, false);
	}

	public ServerInfo getServerInfo(ServerPurpose purpose, boolean refresh) {
		// Null when the purpose has no configured slave address; otherwise the server set is
		// searched by that configured IP and port, which can also yield null.
		ServerAddress address = SocketServerLocal.instance().getLocalSlaveServer().get(purpose);
		if (address == null) {
			return null;
		}
		ServerSet set = ServerProvider.instance.getServerSet(purpose, refresh);
		return set.getServerInfo(address.ip, address.port);
	}

	public <T extends ISocketServerRemoteService> T getService(ServerPurpose purpose) {
		ServerInfo info = getServerInfo(purpose);
		if (info != null) {
			return OtherSSRemoteServiceProvider.instance.getSSRemoteService(info.innerIP, info.innerPort);
		} else {
			LoggerUtil.warn(String.format("<SlaveServerService::getService> server [%s] info is null. ", purpose.name()));
			return null;
		}
	}

	public <T extends ISocketServerRemoteService> T reloadService(ServerPurpose purpose) {
		// Passes refresh true to getServerSet, and the connection comes from reloadSSRemoteService
		// rather than getSSRemoteService.
		ServerInfo info = getServerInfo(purpose, true);
		if (info != null) {
			ISocketServerRemoteService service = OtherSSRemoteServiceProvider.instance
					.reloadSSRemoteService(info.innerIP, info.innerPort);
			return (T) service;
		} else {
			LoggerUtil.warn(
					String.format("<SlaveServerService::reloadService> server [%s] info is null. ", purpose.name()));
			return null;
		}
	}

	public void reloadAnddispathEvent(ServerPurpose purpose, RemoteEvent event) {
		// A null service, from a missing ServerInfo, drops the event after the warning logged in
		// reloadService.
		ISocketServerRemoteService service = reloadService(purpose);
		if (service != null) {
			service.dispatchEvent(event);
		}
	}

	public List<ISocketServerRemoteService> getServiceList(boolean refresh) {
		List<ISocketServerRemoteService> serviceList = new ArrayList<>();
		Map<ServerPurpose, ServerAddress> map = SocketServerLocal.instance().getLocalSlaveServer();
		ServerAddress myServer = MySSRemoteService.getAddress();
		if (refresh) {
			ServerProvider.instance.refresh();
		}
		// Unlike reload, an entry with no matching ServerInfo is skipped rather than reached at
		// its configured address; with two purposes where one points at this server's own address,
		// at most one service is returned.
		for (Map.Entry<ServerPurpose, ServerAddress> entry : map.entrySet()) {
			if (myServer.equalAddress(entry.getValue())) {
				continue;
			}
			String ip = entry.getValue().ip;
			int port = entry.getValue().port;

			ServerSet set = ServerProvider.instance.getServerSet(entry.getKey(), false);
			ServerInfo info = set.getServerInfo(ip, port);
			if (info != null) {
				ISocketServerRemoteService service = OtherSSRemoteServiceProvider.instance
						.getSSRemoteService(info.innerIP, info.innerPort);
				if (service != null) {
					serviceList.add(service);
				}
			}
		}
		return serviceList;
	}

	public void dispathEvent(ServerPurpose purpose, RemoteEvent event) {
		// With no ServerInfo the event is sent nowhere; only a warning is logged.
		ServerInfo info = getServerInfo(purpose);
		if (info != null) {
			ISocketServerRemoteService service = OtherSSRemoteServiceProvider.instance
					.getSSRemoteService(info.innerIP, info.innerPort);
			service.dispatchEvent(event);
		} else {
			LoggerUtil.warn(
					String.format("<SlaveServerService::dispathEvent> server [%s] info is null. ", purpose.name()));
		}
	}

	public SlaveRmoteReport handleRequest(ServerPurpose purpose, RemoteRequest request) {
		ServerInfo info = getServerInfo(purpose);
		// The report records info first, so remoteRunning() on the result tells callers whether a
		// remote call was made.
		SlaveRmoteReport report = new SlaveRmoteReport(info);
		if (report.remoteRunning()) {
			ISocketServerRemoteService service = OtherSSRemoteServiceProvider.instance.getSSRemoteService(info.innerIP,
					info.innerPort);
			return report.setReport(service.handleRequest(request));
		} else {
			LoggerUtil.warn(String.format("<SlaveServerService::handleRequest> server [%s] info is null. ", purpose.name()));
			// No remote call is made; a local RemoteReport built with (short) 12 is attached so
			// callers still get a non-null report.
			return report.setReport(new RemoteReport((short) 12));
		}
	}

	public void dispathEvent(RemoteEvent event, boolean refresh) {
		// Sends the same event to each service getServiceList returns, one after another; with
		// refresh true the provider is refreshed first.
		for (ISocketServerRemoteService service : getInstance().getServiceList(refresh)) {
			service.dispatchEvent(event);
		}
	}
}
