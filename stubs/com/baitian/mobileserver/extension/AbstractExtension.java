// Stand-in for the host socket server's extension base class (com.baitian.mobileserver.extension);
// written from this project's callers. The host calls init once before the first command and
// destroy at shutdown.
package com.baitian.mobileserver.extension;

import com.baitian.mobileserver.event.CmdEvent;

public abstract class AbstractExtension {

    public void init() {
    }

    public void destroy() {
    }

    /** Serves one client command addressed to this extension. */
    protected abstract void handleCmdRequest(CmdEvent cmdEvent);

    /** The host's entry: hands a decoded client command to handleCmdRequest. */
    public final void receive(CmdEvent cmdEvent) {
        handleCmdRequest(cmdEvent);
    }
}
