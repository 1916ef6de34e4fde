/*
 * Follows the same flow as the agent listener, but the handler method takes only header,
 * parameters and user; the thread's deferred callbacks are still drained after the call. Time is
 * logged only for slow requests and never for a fixed set of commands.
 */
package com.fenmelor.socketserver.extension;

import com.aobi.common.ApplicationLocal;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.request.RequestHeader;
import com.fenmelor.socketserver.user.User;

import java.lang.reflect.Method;

public class XtReqListener implements IXtReqListener
{
	private final IRequestFilter filter;
	private final Object instance;
	private final Method method;

	public XtReqListener(IRequestFilter filter, Object instance, Method method)
	{
		this.filter = filter;
		this.instance = instance;
		this.method = method;
	}

	@Override
	public void doXtReq(RequestHeader header, IParamObject paramObj, User user)
	{
		if (!filter.beforeRequest(header, paramObj, user)) return;
		long tick = System.nanoTime();
		try
		{
			// Exceptions thrown by the handler arrive wrapped in InvocationTargetException and are
			// logged with the header instead of propagating to the caller.
			this.method.invoke(this.instance, header, paramObj, user);
		}
		catch (Throwable t)
		{
			ApplicationLocal.instance().error("<<XtReqListener>> handle request error, RequestHeader: " + header, t);
		}
		finally
		{
			XtRequestAgent.onCurXtRequestFinal(user);
		}
		filter.afterRequest(header, paramObj, user);
		// 以下命令不记录耗时
		if (((header.extensionId == 1) && (header.cmd == 8)) || (header.extensionId == 3)) return;
		long tickInterval = System.nanoTime() - tick;
		// The threshold is one second in nanoseconds, so 1,500,000,000 ns is logged and
		// 900,000,000 ns is not.
		if (tickInterval > 1000000000)
		{
			ApplicationLocal.instance().info(
					String.format("Time Record:Cmd%s-%s cost %d nanos", header.extensionId, header.cmd, System.nanoTime() - tick));
		}
	}
}
