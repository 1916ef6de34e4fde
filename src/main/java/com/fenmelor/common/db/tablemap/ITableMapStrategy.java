/*
 * Naming-only contract that turns an id into a shard index, table name or formatted SQL, without
 * choosing a database.
 */
package com.fenmelor.common.db.tablemap;

interface ITableMapStrategy {
    String mapTable(long id, String table);

    int mapTableIndex(long id, String table);

    int getTableCount(String table);

    String mapSql(long id, String table, String sql);

    String mapSql(long id, String sql, int tableCount, String... table);
}
