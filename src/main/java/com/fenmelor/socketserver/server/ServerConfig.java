/*
 * Holds the server's maximum user count as a reloadable singleton. Construction registers it with
 * the reloader registry under "server" and loads once, and each reload reads the value from this
 * server's define row.
 */
package com.fenmelor.socketserver.server;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.socketserver.reload.IReloader;
import com.fenmelor.socketserver.reload.FenmeLorDefineReloaders;

public class ServerConfig implements IReloader
{
	private static final ServerConfig instance = new ServerConfig();

	public static final ServerConfig getInstance()
	{
		return instance;
	}

	/**
	 * Volatile so a value written by reload on one thread is seen by readers on others. A failed
	 * reload leaves the last good value, which is 0 if no load has succeeded yet.
	 */
	private volatile int maxUserCount;

	public ServerConfig()
	{
		FenmeLorDefineReloaders.instance.registerAsSingle("server", this, "服务器配置");
		reload();
	}

	@Override
	public void reload()
	{
		try
		{
			maxUserCount =  ServerDao.loadServerDefine().maxUserCount;
			LoggerUtil.info("<MyServerConfig> define reload define success.");
		}
		catch (Throwable t)
		{
			LoggerUtil.error("<MyServerConfig> define reload define error.", t);
		}
	}

	public int getMaxUserCount()
	{
		return maxUserCount;
	}
}
