// Stand-in for the host socket server's reload registry (com.baitian.mobileserver.reload); written from
// this project's callers. Maps a reload key to its handler; the admin reload command runs it.
package com.baitian.mobileserver.reload;

import com.baitian.mobileserver.logger.ServerLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigReloaderManager {

    public static final ConfigReloaderManager instance = new ConfigReloaderManager();

    private final Map<String, IConfigReloader> reloaders = new ConcurrentHashMap<>();

    private ConfigReloaderManager() {
    }

    /** A later registration under the same key replaces the earlier one. */
    public void register(String key, IConfigReloader reloader) {
        reloaders.put(key, reloader);
    }

    /** An unknown or null key is logged and nothing runs. */
    public void reloadConfig(String key, String param) {
        IConfigReloader reloader = key == null ? null : reloaders.get(key);
        if (reloader == null) {
            ServerLogger.errorf("no config reloader for key [%s]", key);
            return;
        }
        reloader.reload(param);
    }
}
