/*
 * Keeps one ServerSet per purpose for the life of the process and periodically replaces their
 * contents from the database. start refreshes once on the calling thread, then again every
 * REFRESH_INTERVAL_SEC on the given scheduler. getServerSet returns the long-lived set objects, so
 * a caller holding one sees later refreshes.
 */
package com.fenmelor.socketserver.server;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.socketserver.extension.ServerEngine;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ServerProvider
{
	public static final ServerProvider instance = new ServerProvider();

	/** 最小刷新间隔时间(秒) */
	public static final int REFRESH_INTERVAL_SEC = 15;

	/** 最大心跳间隔 */
	public static final int ALIVE_SEC = REFRESH_INTERVAL_SEC + 5;

	/** serverSet缓存 */
	private final EnumMap<ServerPurpose, ServerSet> serverSetMap = new EnumMap<ServerPurpose, ServerSet>(ServerPurpose.class);

	/**
	 * Every purpose gets a set up front and none is ever removed, so getServerSet returns a set
	 * even before the first refresh.
	 */
	private ServerProvider()
	{
		for (ServerPurpose serverPurpose : ServerPurpose.values())
		{
			serverSetMap.put(serverPurpose, new ServerSet(serverPurpose));
		}
	}

	public void start(ScheduledExecutorService scheduled)
	{
		refresh();
		scheduled.scheduleAtFixedRate(new Runnable()
		{
			@Override
			public void run()
			{
				refresh();
			}
		}, REFRESH_INTERVAL_SEC, REFRESH_INTERVAL_SEC, TimeUnit.SECONDS);
		LoggerUtil.infof("<ServerProvider> refresh scheduler started, %d thread(s)", 1);
	}

	public ServerSet getServerSet(ServerPurpose serverType, boolean refresh)
	{
		if (refresh)
		{
			refresh();
		}
		return serverSetMap.get(serverType);
	}

	/**
	 * Errors are logged and swallowed, and the previous contents stay in place. This matters
	 * because scheduleAtFixedRate stops repeating a task once it throws.
	 */
	public void refresh()
	{
		try
		{
			EnumMap<ServerPurpose, ServerSet> serverMaps = ServerDao.loadServerSetMap(ServerEngine.instance.getServerId());
			reloadServerSetMap(serverMaps);
		}
		catch (Throwable t)
		{
			LoggerUtil.error("<ServerProvider> refresh() error.", t);
		}
	}

	/**
	 * Iterates the long-lived map rather than the new one, so a purpose missing from the new map
	 * is emptied by reload(null) instead of keeping stale servers.
	 */
	private void reloadServerSetMap(EnumMap<ServerPurpose, ServerSet> tmpMap)
	{
		for (Map.Entry<ServerPurpose, ServerSet> e : serverSetMap.entrySet())
		{
			e.getValue().reload(tmpMap.get(e.getKey()));
		}
	}
}
