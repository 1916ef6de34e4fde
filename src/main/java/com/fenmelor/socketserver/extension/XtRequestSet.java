/*
 * Holds the callbacks queued during one request on one thread, at most one per key, and runs them
 * in insertion order when the request ends.
 */
package com.fenmelor.socketserver.extension;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.socketserver.user.User;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class XtRequestSet
{
    private Set<String> requestKeys = new HashSet<String>();
    private Queue<XtRequestFinal> requestFinals = new LinkedList<XtRequestFinal>();

    protected boolean add(XtRequestFinal requestFinal)
    {
        String key = requestFinal.getKey();
        // Duplicates are judged by getKey alone, so of two callbacks with the same key but
        // different users only the first is kept.
        if (requestKeys.contains(key)) return false;
        requestKeys.add(key);
        requestFinals.add(requestFinal);

        return true;
    }

    protected void onRequestFinal(User user)
    {
        // Each callback gets the user passed here, not its own stored user. A throw is logged and
        // the remaining callbacks still run. A callback that queues a new key during the drain is
        // polled in this same loop.
        XtRequestFinal requestFinal = requestFinals.poll();
        while (requestFinal != null)
        {
            try
            {
                requestFinal.onRequestFinal(user);
            }
            catch (Throwable t)
            {
                LoggerUtil.error(String.format("<XtRequestAgent>::onRequestFinal userId[%d] nickname[%s] for key[%s] error.",
                        user.getUserId(), user.getNickName(), requestFinal.getKey()), t);
            }

            requestFinal = requestFinals.poll();
        }
        // Clearing the keys lets the next request on this thread queue the same keys again.
        requestKeys.clear();
        requestFinals.clear();
    }
}
