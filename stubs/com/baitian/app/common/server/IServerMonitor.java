// Stand-in for the RPC layer between servers (com.baitian.app.common.server.IServerMonitor); written from this
// project's callers: told around each remote call a bound service runs (cmd is the method name).
package com.baitian.app.common.server;

public interface IServerMonitor {
	void beforeExe(String cmd, Object[] params);

	void afterExe(String cmd, Object[] params);

	void onThrowable(String cmd, Object[] params, Throwable e);
}
