/*
 * Keeps two maps keyed by user id, one for fighting clients and one for viewers. It filters them
 * into recipient sets and sends responses to those users through the server engine. Timeout and
 * end state are changed here by id and read back when choosing which clients still count. Ids
 * absent from the clients map are ignored by every per-id method.
 */
package com.fenmelor.core.battle.client;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.socketserver.extension.ServerEngine;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ClientManager {

	private Map<Long, Client> clients = new HashMap<Long, Client>();

	private Map<Long, Client> viewers = new HashMap<Long, Client>();

	/**
	 * Puts the viewer in unchecked, so it replaces any viewer with the same id and does not look
	 * at the clients map.
	 */
	public void addViewer(Client viewer) {
		viewers.put(viewer.getUserId(), viewer);
	}

	/**
	 * Refuses ids already present as a client or a viewer, so this overload never lets one id sit
	 * in both maps.
	 */
	public boolean addViewer(long viewId) {
		if (clients.containsKey(viewId)) {
			return false;
		} else if (viewers.containsKey(viewId)) {
			return false;
		} else {
			viewers.put(viewId, new Client(viewId));
			return true;
		}
	}

	public boolean removeView(long viewId) {
		return viewers.remove(viewId) != null;
	}

	public void setClientStatus(long userId, int status) {
		Client client = clients.get(userId);
		if (client != null) {
			client.setStatus(status);
		}
	}

	public Map<Long, Client> getClients() {
		return clients;
	}

	public Map<Long, Client> getViews() {
		return viewers;
	}

	public void addClient(Client client) {
		clients.put(client.getUserId(), client);
	}

	public void addClient(long userId) {
		clients.put(userId, new Client(userId));
	}

	/**
	 * 加载有效的客户端集合
	 * @return peer集合
	 */
	public Collection<IUser> getValidClients() {
		// A client is kept only if its User is found, it has not ended and its status is normal;
		// login state is not checked here.
		Collection<IUser> users = new ArrayList<IUser>();
		clients.values().forEach(client ->{
			User user = client.getUser();
			if (user == null) {
				return;
			} else if (client.isHasEnd()) {
				return;
			} else if (client.isNormalStatus() == false) {
				return;
			}
			users.add(user);
		});
		return users;
	}

	public Collection<IUser> getValidClientsAndViews() {
		// Viewers are appended to the fresh list from getValidClients and need only a found,
		// logged-in User; their end flag and status are not checked.
		Collection<IUser> users = getValidClients();
		viewers.values().forEach(viewer -> {
			User user = viewer.getUser();
			if (user != null && user.isLogin()) {
				users.add(user);
			}
		});
		return users;
	}

	/**
	 * Uses different rules from getValidClients: the timeout count must be below the cap and the
	 * user must be logged in. With MaxTimeOutCount 2, a count of 1 is added and a count of 2 is
	 * not. Results are appended to the caller's collection, which is not cleared first.
	 */
	public void loadValidClients(Collection<Long> output) {
		clients.values().forEach(client -> {
			if (client.getTimeoutCount() >= Client.MaxTimeOutCount) {
				return;
			}
			User user = client.getUser();
			if (user != null && user.isLogin()) {
				output.add(client.getUserId());
			}
		});
	}

	public void incTimeoutCount(Collection<Long> userIds) {
		userIds.forEach(userId -> {
			Client client = clients.get(userId);
			if (client != null) {
				client.incTimeoutCount();
			}
		});
	}

	public void setEnd(long userId) {
		Client client = clients.get(userId);
		if (client != null) {
			client.setEnd();
		}
	}

	public void clearTimeoutCount(long userId) {
		Client client = clients.get(userId);
		if (client != null) {
			client.clearTimeoutCount();
		}
	}

	public void notifyClientBattleInfo(Battle battle) {
		Collection<IUser> users = getValidClientsAndViews();
		// Returns before building the battle data when there are no recipients; notifyClients then
		// recomputes the recipient set itself.
		if (users.isEmpty()) {
			return;
		}
		IParamObject paramObject = ParamObjectBuilderHelper.build();
		paramObject.putParamObj("battleResult", battle.toValidDataParamObject());
		notifyClients((byte) 21, (byte) 0, paramObject);
	}

	public void notifyClients(byte extensionId, byte cmd, IParamObject param) {
		Collection<IUser> users = getValidClientsAndViews();
		if (users.isEmpty()) {
			return;
		}
		// The header carries extension id and command as given, a zero byte and the SUCCESS result
		// id.
		ResponseHeader header = new ResponseHeader(
			extensionId, cmd, (byte)0, ResultConst.SUCCESS.getId());
		ServerEngine.instance.sendXtResponse(header, param, users);
	}

	/**
	 * Clears both maps, then shares the source's Client objects rather than duplicating them.
	 * Timeout or status changes made through either manager are therefore visible in both.
	 */
	public void copy(ClientManager clientManager) {
		clients.clear();
		viewers.clear();
		for (Client client : clientManager.getClients().values()) {
			addClient(client);
		}
		for (Client client : clientManager.getViews().values()) {
			addViewer(client);
		}
	}
}
