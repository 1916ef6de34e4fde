/*
 * Holds the live servers for one purpose in three views: by id, by ip:port key, and a list of
 * servers with spare capacity. It hands out servers round-robin from that list. ServerDao fills a
 * fresh set through addServer, then reload copies that set's collections by reference into the
 * long-lived set. Each view is replaced by its own volatile write, not modified in place.
 */
package com.fenmelor.socketserver.server;

import com.fenmelor.common.util.LimitedAtomicInteger;

import java.util.ArrayList;
import java.util.HashMap;

public class ServerSet
{
	public final ServerPurpose serverPurpose;

	private final LimitedAtomicInteger roundIndex = new LimitedAtomicInteger(Integer.MAX_VALUE, 0, 0);

	private volatile HashMap<Integer, ServerInfo> Id2ServerInfoMap;
	private volatile HashMap<String, ServerInfo> key2ServerInfoMap;
	private volatile ArrayList<ServerInfo> usableServerInfoList;

	ServerSet(ServerPurpose serverPurpose)
	{
		this.serverPurpose = serverPurpose;
		Id2ServerInfoMap = new HashMap<Integer, ServerInfo>();
		key2ServerInfoMap = new HashMap<String, ServerInfo>();
		usableServerInfoList = new ArrayList<ServerInfo>();
	}

	public ServerInfo randomServer()
	{
		// The field is read once, so the emptiness check, size and get all use the same list even
		// if reload swaps it meanwhile.
		ArrayList<ServerInfo> usableServerInfoList = this.usableServerInfoList;
		if (usableServerInfoList.isEmpty())
		{
			return null;
		}
		// The index is the counter's previous value modulo the list size. For example, with 3
		// usable servers and the counter moving to 5, the pick is (5-1)%3 = 1.
		int index = (roundIndex.incrementAndGet() - 1) % usableServerInfoList.size();
		return usableServerInfoList.get(index);
	}

	public ServerInfo getServerInfo(int id)
	{
		return Id2ServerInfoMap.get(id);
	}

	public ServerInfo getServerInfo(String ip, int port)
	{
		return key2ServerInfoMap.get(ServerInfo.getKey(ip, port));
	}

	/**
	 * ServerDao calls this while filling a fresh set. A server is found under both its external
	 * and inner address. It is listed as usable only if its remaining rate strictly exceeds the
	 * purpose's threshold, so with threshold 0 a full server is left out.
	 */
	protected void addServer(ServerInfo serverInfo)
	{
		Id2ServerInfoMap.put(serverInfo.id, serverInfo);
		key2ServerInfoMap.put(ServerInfo.getKey(serverInfo.externalIP, serverInfo.externalPort), serverInfo);
		key2ServerInfoMap.put(ServerInfo.getKey(serverInfo.innerIP, serverInfo.innerPort), serverInfo);
		if (serverInfo.getRemainCapacityRate() > serverPurpose.minUsableRemainCapacityRate)
		{
			usableServerInfoList.add(serverInfo);
		}
	}

	protected void reload(ServerSet serverSet)
	{
		if (serverSet == null)
		{
			// A purpose with no live server gets empty collections, so lookups return null and
			// randomServer returns null.
			Id2ServerInfoMap = new HashMap<Integer, ServerInfo>(0);
			usableServerInfoList = new ArrayList<ServerInfo>(0);
			key2ServerInfoMap = new HashMap<String, ServerInfo>(0);
		}
		else
		{
			Id2ServerInfoMap = serverSet.Id2ServerInfoMap;
			usableServerInfoList = serverSet.usableServerInfoList;
			key2ServerInfoMap = serverSet.key2ServerInfoMap;
		}
	}
}
