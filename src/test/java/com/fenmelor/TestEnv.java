package com.fenmelor;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.config.ConfigData;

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
}
