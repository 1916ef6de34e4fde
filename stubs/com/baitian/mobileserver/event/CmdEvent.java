// Stand-in for the host socket server's decoded client command (com.baitian.mobileserver.event);
// written from this project's callers.
package com.baitian.mobileserver.event;

import com.baitian.mobileserver.request.RequestHeader;
import com.baitian.mobileserver.servercomponent.IUser;

public class CmdEvent {

    private final RequestHeader header;
    private final Object paramObj;
    private final IUser user;

    public CmdEvent(RequestHeader header, Object paramObj, IUser user) {
        this.header = header;
        this.paramObj = paramObj;
        this.user = user;
    }

    public byte getExtensionId() {
        return header.extensionId;
    }

    public byte getCmd() {
        return header.cmd;
    }

    public RequestHeader getHeader() {
        return header;
    }

    /** The body as the message coder decoded it. */
    public Object getParamObj() {
        return paramObj;
    }

    public IUser getUser() {
        return user;
    }
}
