/*
 * Writes a batch of log rows as a single SQL command. logSql is a format string whose %s is
 * replaced by one placeholder group per row, and all rows' parameters are flattened into one
 * array.
 */
package com.fenmelor.socketserver.log.asyn;

import com.altratek.altraserver.extensions.db.DbManager;
import com.aobi.common.db.asynwriter.DbLogAsynWriter;
import com.fenmelor.common.db.DataSource;

import java.util.List;

public class DbLogAsynWriter_MergeParams implements DbLogAsynWriter<Object[]>
{
    private final String logSql;
    private final DbManager dbm;

    public DbLogAsynWriter_MergeParams(String logSql)
    {
        this(logSql, DataSource.getInstance().getLogDb());
    }

    public DbLogAsynWriter_MergeParams(String logSql, DbManager logDbm)
    {
        this.logSql = logSql;
        dbm = logDbm;
    }

    @Override
    public void flush(List<Object[]> msgList)
    {
        if (msgList == null || msgList.size() == 0) return;
        // Every row must hold at least as many values as the first, or arraycopy throws. For
        // example, 3 rows of 2 values give "(?,?),(?,?),(?,?)" and a 6-element parameter array.
        int paramsNum = msgList.get(0).length;
        String strValues = genValuesString(paramsNum);
        StringBuilder sb = new StringBuilder();
        Object[] params = new Object[msgList.size() * paramsNum];
        int index = 0;
        for (Object[] msg : msgList)
        {
            sb.append(strValues).append(",");
            System.arraycopy(msg, 0, params, index * paramsNum, paramsNum);
            index++;
        }
        // Drops the trailing comma; the list is known to be non-empty here.
        sb.deleteCharAt(sb.length() - 1);
        String cmd = String.format(logSql, sb.toString());
        dbm.executeCommand(cmd, params);
    }

    private String genValuesString(int paramsNum)
    {
        if (paramsNum <= 0) return "()";
        StringBuilder sb = new StringBuilder("(?");
        for (int i = 1; i < paramsNum; i++)
        {
            sb.append(",?");
        }
        return sb.append(")").toString();
    }
}
