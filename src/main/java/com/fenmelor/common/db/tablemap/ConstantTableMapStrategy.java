/*
 * Maps an id to a table shard by taking the id modulo the shard count configured for that table.
 * Tables with no configured count are treated as unsharded. SQL is turned into physical SQL by
 * passing the shard index to String.format.
 */
package com.fenmelor.common.db.tablemap;

import java.util.Map;

public class ConstantTableMapStrategy implements ITableMapStrategy {
    /**
     * Maps a logical table name to its number of shards.
     */
    private Map<String, Integer> table_count;


    ConstantTableMapStrategy(Map<String, Integer> table_count) {
        this.table_count = table_count;
    }

    public String mapTable(long id, String table) {
        int tableIndex = mapTableIndex(id, table);
        if (tableIndex == -1) {
            return table;
        }
        return table + tableIndex;
    }

    public int mapTableIndex(long id, String table) {
        if (table == null || !table_count.containsKey(table)) {
            // -1 means the table is unsharded, and callers then keep the bare name or the SQL
            // unchanged.
            return -1;
        }
        int tableCount = table_count.get(table);
        // Example: with 10 shards, id 1234 gives index 4, so mapTable returns "Users4".
        return (int) (id % tableCount);
    }

    public int getTableCount(String table) {
        if (table == null || !table_count.containsKey(table)) {
            // An unsharded table counts as a single table.
            return 1;
        }
        return table_count.get(table);
    }

    public String mapSql(long id, String table, String sql) {
        int tableIndex = mapTableIndex(id, table);
        if (tableIndex == -1) {
            return sql;
        }
        // The SQL's format placeholder gets the index; for example "SELECT * FROM Users%d" with
        // index 4 becomes "SELECT * FROM Users4".
        return String.format(sql, tableIndex);
    }

    public String mapSql(long id, String sql, int tableCount, String... table) {
        if (table.length > 0) {
            // One format argument per table, in order, with -1 for any unsharded table; tableCount
            // must not exceed table.length.
            Object[] tableIndexArr = new Object[tableCount];
            for (int i = 0; i < tableCount; i++) {
                tableIndexArr[i] = mapTableIndex(id, table[i]);
            }
            return String.format(sql, tableIndexArr);
        } else {
            return sql;
        }
    }
}
