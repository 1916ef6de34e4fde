/*
 * A singleton that, on construction, registers the db, tt and define config reloaders with
 * ServerEngine under unique keys. addConfigReloader rejects a key used before in this container by
 * throwing a RuntimeException. init has an empty body, so calling it only forces the singleton to
 * be created.
 */
package com.fenmelor.socketserver.reload;

import com.baitian.mobileserver.reload.IConfigReloader;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.socketserver.extension.ServerEngine;
import com.fenmelor.socketserver.storage.db.DbReloader;
import com.fenmelor.socketserver.storage.tt.TKtyrantReloader;

import java.util.HashSet;

public class ReloaderContainer {
    public static final ReloaderContainer instance = new ReloaderContainer();

    private final HashSet<String> reloadKeySet = new HashSet<>();

    private ReloaderContainer() {
        registerReloaders();
    }

    public void init() {
    }

    /**
     * "define" matches the key FenmeLorDefineReloaders passes to its superclass.
     */
    private void registerReloaders() {
        addConfigReloader("db", new DbReloader());
        addConfigReloader("tt", new TKtyrantReloader());
        addConfigReloader("define", FenmeLorDefineReloaders.instance);
    }

    public void addConfigReloader(String reloadKey, IConfigReloader reloader) {
        // A second addConfigReloader("db", ...) throws here, before anything reaches ServerEngine.
        if (reloadKeySet.contains(reloadKey)) {
            throw new RuntimeException(String.format("reloadKey[%s] is exist!", reloadKey));
        }
        reloadKeySet.add(reloadKey);
        ServerEngine.instance.registerConfigReloader(reloadKey, reloader);
        LoggerUtil.infof("register configReloader[%s] success", reloadKey);
    }
}
