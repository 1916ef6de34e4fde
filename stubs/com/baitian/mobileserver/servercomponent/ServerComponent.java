// Stand-in for the host socket server's component holder (com.baitian.mobileserver.servercomponent);
// written from this project's callers. Start-up hands it the server view and the user limit.
package com.baitian.mobileserver.servercomponent;

public final class ServerComponent {

    private static final ServerComponent instance = new ServerComponent();

    private volatile IServer serverEngine;
    private volatile int maxUserCount;

    private ServerComponent() {
    }

    public static ServerComponent instance() {
        return instance;
    }

    public void init(IServer serverEngine, int maxUserCount) {
        this.serverEngine = serverEngine;
        this.maxUserCount = maxUserCount;
    }

    /** Null before init. */
    public IServer getServerEngine() {
        return serverEngine;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }
}
