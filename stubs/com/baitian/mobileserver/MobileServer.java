// Stand-in for the host socket server's main object (com.baitian.mobileserver); written from this
// project's callers. Start-up comes with the network listener; here only shutdown is needed.
package com.baitian.mobileserver;

import com.baitian.mobileserver.logger.ServerLogger;

public class MobileServer {

    public static final MobileServer instance = new MobileServer();

    private MobileServer() {
    }

    /** Logs the reason and ends the process; shutdown hooks run as usual. */
    public void poweroff(String reason) {
        ServerLogger.info("server power off: " + reason);
        System.exit(0);
    }
}
