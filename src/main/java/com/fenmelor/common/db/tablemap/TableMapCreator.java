/*
 * Builds the ITableMap from configuration: shard counts from the config reader go into a new
 * HashMap, the game database name becomes the database for all shards, and the application's flag
 * turns SQL counting on or off.
 */
package com.fenmelor.common.db.tablemap;

import com.aobi.common.ApplicationLocal;
import com.aobi.common.config.ConfReaderFactory;
import com.fenmelor.common.db.DataSource;

import java.util.HashMap;
import java.util.Map;

class TableMapCreator {
    /**
     * Built once when the class loads, this is the instance TableMap uses until init replaces it.
     */
    public static final ITableMap map = createTableMap();

    public static ITableMap createTableMap() {
        Map<String, Integer> tp = new HashMap<String, Integer>();
        tp.putAll(ConfReaderFactory.getConfigReader().loadTablePartUnit());
        return new TableMapConstant(tp, DataSource.getInstance().getGameDbName(),
                ApplicationLocal.instance().enableSqlCounter());
    }
}
