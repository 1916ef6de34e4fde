package com.fenmelor;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.config.ConfigData;
import com.fenmelor.socketserver.SocketServerLocal;
import com.fenmelor.socketserver.config.MySocketServerLocal;

/**
 * Points the tests at this machine's MariaDB and Redis, as scripts/services.sh starts them with conf/sql loaded.
 */
public final class TestEnv {

    public static final String[] DATABASES = {"as", "web", "work", "userdb1", "log1", "history"};

    private TestEnv() {
    }

    /** Server 1 with its database pools; safe to call from every test class. */
    public static synchronized void db() {
        ConfigData.SERVER_ID.value = 1;
        for (String name : DATABASES) {
            DbManager.configDb(name, "jdbc:mariadb://127.0.0.1:3306/" + name, "fenmelor", "fenmelor");
        }
    }

    /**
     * SocketServerLocal built as the start code builds it, with ExtraConfigPath conf/extra/ and the values of
     * conf/server.xml where the server of this JVM (ServerHarness) has not set them.
     */
    public static synchronized void socketServerLocal() {
        ConfigData.ExtraConfigPath.value = "conf/extra/";
        setIfNull(ConfigData.MaxLogBufferSize, 100);
        setIfNull(ConfigData.ScheduleManagementThreadNum, 4);
        setIfNull(ConfigData.EventDispatcherThreadNum, 4);
        setIfNull(ConfigData.RemoteEventDispatcherThreadNum, 2);
        setIfNull(ConfigData.RemoteEventDispatcherWarnSize, 1000);
        setIfNull(ConfigData.LocalServerPurposes, "Ext");
        setIfNull(ConfigData.EXT_RMI_PORT, 0);
        setIfNull(ConfigData.VOICE_RMI_PORT, 0);
        SocketServerLocal.init(new MySocketServerLocal());
    }

    private static <T> void setIfNull(ConfigData<T> data, T value) {
        if (data.value == null) {
            data.value = value;
        }
    }
}
