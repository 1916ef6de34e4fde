/*
 * Routes every shard to a single database named partDbName and varies only the table name, using
 * ConstantTableMapStrategy. TableMapOutput pairs the final SQL text with the DbManager that should
 * run it. Methods that hand out SQL first record it with SqlCounter when counting is enabled.
 * Statistics failures are swallowed, so counting cannot stop a query.
 */
package com.fenmelor.common.db.tablemap;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.aobi.common.db.SqlCounter;

import java.util.Map;

public class TableMapConstant implements ITableMap {
    private String partDbName;
    private ITableMapStrategy strategy;
    private boolean enableSqlCount;

    TableMapConstant(Map<String, Integer> table_count, String partDbName, boolean enableSqlCount) {
        this.partDbName = partDbName;
        this.strategy = new ConstantTableMapStrategy(table_count);
        this.enableSqlCount = enableSqlCount;
    }

    public boolean validateId(long id) {
        // Only positive ids are accepted; zero and negative ids are rejected.
        return id > 0;
    }

    public TableMapOutput map(String table, String sql, long id) {
        countSql(sql);
        return new TableMapOutput(strategy.mapSql(id, table, sql), getDb(partDbName));
    }

    public TableMapOutput quickMap(long id, String sql) {
        countSql(sql);
        // The SQL is passed through unformatted, together with the shared database.
        return new TableMapOutput(sql, getDb(partDbName));
    }

    public TableMapOutput map(long id, String sql, String... table) {
        countSql(sql);
        return new TableMapOutput(strategy.mapSql(id, sql, table.length, table), getDb(partDbName));
    }

    public String mapTable(String table, long id) {
        return strategy.mapTable(id, table);
    }

    public String mapSql(String table, String sql, long id) {
        countSql(sql);
        return strategy.mapSql(id, table, sql);
    }

    public String quickMapSql(String sql, long id) {
        return sql;
    }

    public int getTableCount(String table) {
        return strategy.getTableCount(table);
    }

    public int getTableIndex(long id, String table) {
        return strategy.mapTableIndex(id, table);
    }

    public TableMapOutput mapWithTableIndex(String table, int tableIndex, String sql) {
        countSql(sql);
        // The caller supplies the shard index directly, for example one obtained from
        // getTableIndex.
        return new TableMapOutput(String.format(sql, tableIndex), getDb(partDbName));
    }

    public TableMapOutput mapName2Id(String sql, String name, String table) {
        // The given SQL runs unchanged on the shared database.
        return new TableMapOutput(sql, getDb(partDbName));
    }

    public DbManager getDb(String name) {
        return DbManager.getDb(name);
    }

    @Override
    public DbManager mapDb(long id) {
        // Every id resolves to the same database.
        return DbManager.getDb(partDbName);
    }

    private void countSql(String sql) {
        if (enableSqlCount) {
            try {
                SqlCounter.instance.putSql(sql);
            } catch (Throwable t) {
            }
        }
    }
}
