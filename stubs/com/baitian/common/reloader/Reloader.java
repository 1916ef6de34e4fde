// Stand-in for the host's shared reload registry (com.baitian.common.reloader); written from this
// project's callers. Handlers join the socket server's ConfigReloaderManager, so the admin reload
// command reaches them by key; the handler gets the command's argument.
package com.baitian.common.reloader;

import com.baitian.mobileserver.reload.ConfigReloaderManager;
import com.baitian.mobileserver.reload.IConfigReloader;

public final class Reloader {

    public static final Reloader instance = new Reloader();

    private Reloader() {
    }

    public void addHandler(String key, IConfigReloader handler) {
        ConfigReloaderManager.instance.register(key, handler);
    }
}
