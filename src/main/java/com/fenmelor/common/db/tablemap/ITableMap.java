/*
 * Contract for routing a logical table and an id to a physical table name, to formatted SQL and to
 * the DbManager that should run it. TableMapConstant implements it, and TableMap exposes it
 * through static methods.
 */
package com.fenmelor.common.db.tablemap;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.TableMapOutput;

interface ITableMap {
    boolean validateId(long id);

    TableMapOutput map(String table, String sql, long id);

    TableMapOutput quickMap(long id, String sql);

    TableMapOutput map(long id, String sql, String... table);

    String mapTable(String table, long id);

    String mapSql(String table, String sql, long id);

    String quickMapSql(String sql, long id);

    int getTableCount(String table);

    int getTableIndex(long id, String table);

    TableMapOutput mapWithTableIndex(String table, int tableIndex, String sql);

    TableMapOutput mapName2Id(String sql, String name, String table);

    DbManager getDb(String name);

    DbManager mapDb(long id);
}
