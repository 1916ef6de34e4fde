/*
 * A named registry of reload actions that share one reload key. It registers itself with
 * ConfigReloaderManager when constructed. Names are lowercased on both register and reload, so
 * lookups ignore case. reload runs the matching action through a wrapper that logs start, duration
 * and any Throwable instead of propagating it. The entries all, print and dboutput are registered
 * before any caller's. Both register and reload lock the instance.
 */
package com.fenmelor.socketserver.reload;

import com.baitian.mobileserver.reload.ConfigReloaderManager;
import com.baitian.mobileserver.reload.IConfigReloader;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.common.log.LoggerUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonReloaders implements IConfigReloader {
    /**
     * Serves both as the key this set is registered under and as the ReloadKey value dboutput
     * writes.
     */
    private final String reloadKey;
    private final String collectionDescription;

    /**
     * The list keeps registration order for all, print and dboutput; the map gives lookup by
     * lowercased name.
     */
    private final ArrayList<ReloaderWrap> reloaderWraps = new ArrayList<>();
    private final HashMap<String, ReloaderWrap> reloadName_ReloaderWrap = new HashMap<>();

    public CommonReloaders(String reloadKey, String collectionDescription) {
        this.reloadKey = reloadKey;
        this.collectionDescription = collectionDescription;
        register("all", "reload所有", new AllReloader());
        register("print", "打印所有的reload", new PrintReloader());
        register("dboutput", "将reload命令存入数据库表Z_ExtReloadInfos", new DbOutputReloader());
        

        ConfigReloaderManager.instance.register(reloadKey, this);
        
    }

    /**
     * The longest name registered, used to pad print output. It is at least 8, because "dboutput"
     * is always registered.
     */
    private int nameMaxLength = 0;

    public void init() {
    }

    /**
     * A name already present in any letter case throws UnsupportedOperationException; for example,
     * registering "All" fails because of the built-in "all".
     */
    public synchronized void register(String reloadName, String reloadDescription, IReloader reloader) {
        if (reloadName.length() > nameMaxLength) {
            nameMaxLength = reloadName.length();
        }
        reloadName = reloadName.toLowerCase();
        if (reloadName_ReloaderWrap.containsKey(reloadName)) {
            throw new UnsupportedOperationException(String.format("%s - reloadName[%s] already exist!", collectionDescription, reloadName));
        }
        ReloaderWrap reloaderWrap = new ReloaderWrap(reloadName, reloadDescription, reloader);
        reloaderWraps.add(reloaderWrap);
        reloadName_ReloaderWrap.put(reloadName, reloaderWrap);
    }

    /**
     * An unknown name only logs a warning. The lock is held for the whole run, including "all",
     * which invokes every other entry one after another.
     */
    public synchronized void reload(String key) {
        key = key.toLowerCase();
        ReloaderWrap reloaderWrap = reloadName_ReloaderWrap.get(key);
        if (reloaderWrap == null) {
            LoggerUtil.warnf("%s - reloader[name=%s] not exits!", collectionDescription, key);
        } else {
            reloaderWrap.invoke();
        }
    }

    private class ReloaderWrap {
        public final String reloadName;
        public final String reloadDescription;
        public final IReloader reloader;

        private ReloaderWrap(String reloadName, String reloadDescription, IReloader reloader) {
            this.reloadName = reloadName;
            this.reloadDescription = reloadDescription;
            this.reloader = reloader;
        }

        /**
         * Catching Throwable means one failing reloader is only logged, and "all" still goes on to
         * the rest.
         */
        public void invoke() {
            try {
                long startTime = System.currentTimeMillis();
                LoggerUtil.warnf("%s - invoke reloader[name=%s description=%s] start... ", collectionDescription, reloadName, reloadDescription);
                reloader.reload();
                LoggerUtil.warnf("%s - invoke reloader[name=%s description=%s] success. cost %d(ms)", collectionDescription, reloadName, reloadDescription, (System.currentTimeMillis() - startTime));
            } catch (Throwable t) {
                LoggerUtil.errorf("%s - invoke reloader[name=%s description=%s] error. ", t, collectionDescription, reloadName, reloadDescription);
            }
        }
    }

    private class AllReloader implements IReloader {
        public void reload() {
            for (ReloaderWrap reloaderWrap : reloaderWraps) {
                // Skips its own entry so that "all" does not invoke itself recursively.
                if (reloaderWrap.reloader != this) {
                    reloaderWrap.invoke();
                }
            }
        }
    }

    private class DbOutputReloader implements IReloader {
        private final String delete = "DELETE FROM `AZ_ExtReloadInfos` WHERE `ReloadKey`=?";
        private final String insert = "REPLACE INTO `AZ_ExtReloadInfos`(ReloadKey, ReloadParam, Description) VALUES(?,?,?)";

        /**
         * Deletes this key's rows and then batch-inserts one row per registered entry, built-ins
         * included, in registration order.
         */
        public void reload() {
            DataSource.getInstance().getCommonDb().executeCommandEx(delete, new Object[]{reloadKey});
            ArrayList<Object[]> paramsList = new ArrayList<>();
            for (ReloaderWrap reloaderWrap : reloaderWraps) {
                paramsList.add(new Object[]{reloadKey, reloaderWrap.reloadName, reloaderWrap.reloadDescription});
            }
            DataSource.getInstance().getCommonDb().executeBatchCommandEx(insert, paramsList);
        }
    }

    private class PrintReloader implements IReloader {
        public void reload() {
            LoggerUtil.warnf("print all reloader(%d)", reloaderWraps.size());
            // Left-justifies names to the longest one; with nameMaxLength 8, "%-8s" prints "all"
            // followed by five spaces.
            String FORMAT = "%-" + nameMaxLength + "s";
            LoggerUtil.warn(String.format(FORMAT, "Key") + "\tDescription");
            for (ReloaderWrap reloaderWrap : reloaderWraps) {
                LoggerUtil.warnf(FORMAT + "\t%s", reloaderWrap.reloadName, reloaderWrap.reloadDescription);
            }
        }
    }
}
