/*
 * Writes a batch of log rows to the log database by passing the whole list and one SQL statement
 * to the database manager's batch command; each Object[] holds one row's parameters. The
 * one-argument constructor uses the log database from DataSource.
 */
package com.fenmelor.socketserver.log.asyn;

import com.altratek.altraserver.extensions.db.DbManager;
import com.aobi.common.db.asynwriter.DbLogAsynWriter;
import com.fenmelor.common.db.DataSource;

import java.util.List;

public class DbLogAsynWriter_MergeObject implements DbLogAsynWriter<Object[]>
{
    private final String logSql;
    private final DbManager dbm;

    public DbLogAsynWriter_MergeObject(String logSql)
    {
        this(logSql, DataSource.getInstance().getLogDb());
    }

    public DbLogAsynWriter_MergeObject(String logSql, DbManager logDbm)
    {
        this.logSql = logSql;
        this.dbm = logDbm;
    }

    @Override
    public void flush(List<Object[]> msgList)
    {
        if (msgList == null || msgList.size() == 0) return;
        dbm.executeBatchCommandEx(logSql, msgList);
    }
}
