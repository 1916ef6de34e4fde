/*
 * Config reloader that reconfigures database connections through DbManager: only the named
 * database when dbName is non-empty, otherwise through the no-argument reConfigDb.
 */
package com.fenmelor.socketserver.storage.db;

import com.altratek.altraserver.extensions.db.DbManager;
import com.aobi.common.utils.StringUtils;
import com.baitian.mobileserver.reload.IConfigReloader;

/**
 * reloader to reload db connection.
 */
public class DbReloader implements IConfigReloader {

	@Override
	public void reload(String dbName) {
		if (StringUtils.isNotEmpty(dbName)) {
			DbManager.reConfigDb(dbName);
		} else {
			DbManager.reConfigDb();
		}
	}

}
