/*
 * Keeps one XtRequestSet per thread, so code running inside a request on a message-worker thread
 * can queue callbacks that run once the request ends. The listeners drain the set through
 * onCurXtRequestFinal after each handler call. Off a worker thread, depending on the entry point,
 * a callback is run at once, rejected with an exception, or ignored.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.worker.InMsgWorkerFacade;
import com.fenmelor.socketserver.user.User;

/**
 * 负责接收请求方法的 XtRequestFinal
 */
public class XtRequestAgent
{
    private static final ThreadLocal<XtRequestSet> agent = new ThreadLocal<XtRequestSet>()
    {
        @Override
        protected XtRequestSet initialValue()
        {
            return new XtRequestSet();
        }
    };

    /**
     * 可以不在xtthread时只处理容错
     */
    public static void add4CurXtRequestFinal(XtRequestFinal requestFinal, boolean throwIfNotXt)
    {
        // Off a worker thread with throwIfNotXt false, the callback is neither queued nor run.
        if (isXtRequestThread())
        {
            agent.get().add(requestFinal);
        }
        else if (throwIfNotXt)
        {
            throw new RuntimeException(
                    String.format("<XtRequestAgent>::add4CurXtRequestFinal accept for identify[%s] in not xtthread.",
                            requestFinal.getIdentify()));
        }
    }

    /**
     * 是否单线程线程
     */
    public static boolean isXtRequestThread(Thread thread)
    {
        return InMsgWorkerFacade.isCurrentThread(thread);
    }

    /**
     * 是否单线程线程
     */
    public static boolean isXtRequestThread()
    {
        return InMsgWorkerFacade.isCurrentThread(Thread.currentThread());
    }

    public static void executeAfterXtRequest(XtRequestFinal requestFinal)
    {
        // A queued callback whose key is already in the set is dropped. Off a worker thread the
        // callback runs immediately with its own stored user.
        if (isXtRequestThread())
        {
            agent.get().add(requestFinal);
        }
        else
        {
            requestFinal.onRequestFinal();
        }
    }

    /**
     * 内部接口
     */
    protected static void onCurXtRequestFinal(User user)
    {
        agent.get().onRequestFinal(user);
    }

    protected static XtRequestSet getCurXtRequestAgent()
    {
        return agent.get();
    }
}
