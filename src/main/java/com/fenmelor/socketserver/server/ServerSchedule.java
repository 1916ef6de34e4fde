/*
 * Runs this server's registration in the shared server table on one single-thread scheduler. init
 * copies this server's define row into ConfigData. start optionally begins the ServerProvider
 * refresh on the same scheduler, then sends a heartbeat at once and every REFRESH_INTERVAL_SEC.
 * shutdown writes a final row marked access-denied and stops the scheduler.
 */
package com.fenmelor.socketserver.server;

import com.baitian.mobileserver.config.ConfigData;
import com.fenmelor.common.log.LoggerUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ServerSchedule
{
	private static int SECOND = ServerProvider.REFRESH_INTERVAL_SEC;

	public static final ServerSchedule instance = new ServerSchedule();
	/**
	 * The heartbeat and the provider refresh share this one thread, so the two tasks never overlap
	 * and a slow run of one delays the other.
	 */
	private ScheduledExecutorService schedule = Executors.newSingleThreadScheduledExecutor();;

	private ServerSchedule()
	{

	}
	
	/**
	 * Nothing here catches failures, so an exception while loading the define row, or a missing
	 * row, propagates to the caller.
	 */
	public void init()
	{
		ServerDefine define = ServerDao.loadServerDefine();

		ConfigData.SERVER_NAME.reset(define.name);

		ConfigData.EXT_SERVER_ADDRESS.reset(define.extIp);
		ConfigData.EXT_SERVER_INNER_ADDRESS.reset(define.extInnerIp);
		ConfigData.EXT_SERVER_PORT.reset(define.extPort);
		ConfigData.EXT_RMI_PORT.reset(define.extRmiPort);

		ConfigData.VOICE_SERVER_ADDRESS.reset(define.voiceIp);
		ConfigData.VOICE_SERVER_INNER_ADDRESS.reset(define.voiceInnerIp);
		ConfigData.VOICE_SERVER_PORT.reset(define.voicePort);
		ConfigData.VOICE_RMI_PORT.reset(define.voiceRmiPort);

		ConfigData.BACKSTAGE_PORT.reset(define.backstagePort);
		ConfigData.SERVER_ADMIN_PORT.reset(define.adminPort);
		ConfigData.VOICE_ADMIN_PORT.reset(define.voiceAdminPort);
	}

	public void start(boolean provide)
	{
		if (provide)
		{
			ServerProvider.instance.start(schedule);
		}
		schedule.scheduleAtFixedRate(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Failures are caught so that one failed heartbeat does not cancel the
					// repeating task.
					ServerDao.purposeHeartbeat();
				}
				catch (Throwable t)
				{
					LoggerUtil.error("<ServerSchedule> purpose heartbeat scheduler run error", t);
				}
			}
		}, 0, SECOND, TimeUnit.SECONDS);
		LoggerUtil.info("<ServerSchedule> heartbeat scheduler start 1 thread");
	}

	public void shutdown()
	{
		// After the first call the scheduler is shut down, so later calls send no further shutdown
		// row. The finally still stops the scheduler if the shutdown write throws.
		if (!schedule.isShutdown())
		{
			try
			{
				ServerDao.purposeShutdown();
			}
			finally
			{
				LoggerUtil.info("<ServerSchedule> shutting down scheduler");
				schedule.shutdown();
			}
		}
	}
}
