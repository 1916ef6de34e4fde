/*
 * Runs one request by calling a handler method through reflection on a given instance. The handler
 * receives the request header, the parameters, the user and the current thread's deferred-callback
 * set. The filter can veto the call in beforeRequest. Otherwise the handler runs and any throwable
 * is logged, the thread's queued callbacks are drained in a finally step, afterRequest runs, and
 * the elapsed nanoseconds are logged at info level.
 */
package com.fenmelor.socketserver.extension;

import com.aobi.common.ApplicationLocal;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.request.RequestHeader;
import com.fenmelor.socketserver.user.User;

import java.lang.reflect.Method;

public class XtReqAgentListener implements IXtReqListener
{
    private final IRequestFilter filter;
    private final Object instance;
    private final Method method;

    public XtReqAgentListener(IRequestFilter filter, Object instance, Method method)
    {
        this.filter = filter;
        this.instance = instance;
        this.method = method;
    }

    @Override
    public void doXtReq(RequestHeader header, IParamObject paramObj, User user)
    {
        // A false answer returns before the finally step, so queued callbacks are not drained and
        // no time is logged.
        if (!filter.beforeRequest(header, paramObj, user))
            return;
        long tick = 0;
        {
            tick = System.nanoTime();
        }
        try
        {
            method.invoke(instance, header, paramObj, user,
                    XtRequestAgent.getCurXtRequestAgent());
        }
        catch (Throwable e)
        {
            ApplicationLocal.instance().error("", e);
        }
        finally
        {
            XtRequestAgent.onCurXtRequestFinal(user);
        }
        filter.afterRequest(header, paramObj, user);
        {
            ApplicationLocal.instance().info(
                    String.format("Time Record:Cmd%s-%s cost %d nanos", header.extensionId, header.cmd,
                            System.nanoTime() - tick));
        }
    }
}
