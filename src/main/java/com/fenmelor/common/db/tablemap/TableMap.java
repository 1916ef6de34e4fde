/*
 * Static entry point that passes every call on to one ITableMap instance held in a static field.
 * Until init is called, that instance is the default one TableMapCreator builds when its class
 * loads. init replaces it with a newly built instance, so calls made afterwards use configuration
 * read again at that point. The field is swapped without synchronization, so a call running at the
 * same moment may see either instance.
 */
package com.fenmelor.common.db.tablemap;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.TableMapOutput;

public class TableMap {
    private static ITableMap map = TableMapCreator.map;

    public static void init(int partDbIndex) {
        // Builds a fresh map from the current configuration reader and data source.
        map = TableMapCreator.createTableMap();
    }

    public static boolean validateId(long id) {
        return map.validateId(id);
    }

    public static TableMapOutput map(String table, String sql, long id) {
        return map.map(table, sql, id);
    }

    public static TableMapOutput quickMap(long id, String sql) {
        return map.quickMap(id, sql);
    }

    public static TableMapOutput map(long id, String sql, String... tables) {
        return map.map(id, sql, tables);
    }

    public static String mapTable(String table, long id) {
        return map.mapTable(table, id);
    }

    public static String mapSql(String table, String sql, long id) {
        return map.mapSql(table, sql, id);
    }

    public static String quickMapSql(String sql, long id) {
        return map.quickMapSql(sql, id);
    }

    public static DbManager mapDb(long id) {
        return map.mapDb(id);
    }

    public static int getTableCount(String table) {
        return map.getTableCount(table);
    }

    public static int getTableIndex(long id, String table) {
        return map.getTableIndex(id, table);
    }

    public static TableMapOutput mapWithTableIndex(String table, int tableIndex, String sql) {
        return map.mapWithTableIndex(table, tableIndex, sql);
    }

    public static TableMapOutput mapName2Id(String sql, String name, String table) {
        return map.mapName2Id(sql, name, table);
    }

    public static DbManager getDbManager(String name) {
        return map.getDb(name);
    }
}
