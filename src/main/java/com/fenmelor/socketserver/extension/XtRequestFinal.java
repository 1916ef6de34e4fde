/*
 * Base for a deferred callback bound to a user and a key; the set deduplicates on getKey, while
 * getIdentify is used in messages.
 */
package com.fenmelor.socketserver.extension;

import com.fenmelor.socketserver.user.User;

public abstract class XtRequestFinal
{
    public final User user;

    public XtRequestFinal(User user)
    {
        this.user = user;
    }

    public abstract String getKey();

    public abstract void onRequestFinal(User user);

    public String getIdentify()
    {
        // For example, user id 42 and key "bag" give "42_bag", and a null user gives "0_bag".
        return String.format("%d_%s", (user != null ? user.getUserId() : 0L), getKey());
    }

    public void onRequestFinal()
    {
        onRequestFinal(user);
    }
}
