/*
 * Wraps command execution for the server: each command and its comma-joined parameters are logged
 * at debug level before running, failures are logged as errors with the throwable, and completion
 * does nothing.
 */
package com.fenmelor.socketserver.rmi;

import com.baitian.app.common.server.IServerMonitor;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.util.StringUtil;

public class DefaultServerMonitor implements IServerMonitor {

    @Override
    public void afterExe(String cmd, Object[] params) {

    }

    @Override
    public void beforeExe(String cmd, Object[] params) {
        LoggerUtil.debugf("cmd[%s] params[%s]", cmd, StringUtil.join(params, ","));
    }

    @Override
    public void onThrowable(String cmd, Object[] params, Throwable e) {
        LoggerUtil.errorf("<DefaultServerMonitor> Cmd Error! cmd[%s] params[%s]", e, cmd, StringUtil.join(params, ","));
    }

}
