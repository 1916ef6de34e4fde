/*
 * Runs the SQL for IP-level bans against the ProblemIpsNew table and writes change records to
 * ChangeIpState in the log database. Each ban-table method maps its statement through TableMap and
 * executes it with positional parameters in placeholder order. Rows are selected, updated and
 * deleted by IP and state, so one IP can hold separate rows for different states. Deletes and
 * updates report success as an affected-row count above zero.
 */
package com.fenmelor.common.userstate;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.common.db.tablemap.TableMap;

import java.util.ArrayList;
import java.util.Date;

public class IpStateDao {

    private static final String TABLE_NAME = "ProblemIpsNew";

    /**
     * On a duplicate key, a ban whose EndDateTime is still after the current time keeps its start
     * and is extended by the given minutes, while an expired one takes the new start and end.
     * Example: an active ban ending at 12:20 plus 30 minutes now ends at 12:50.
     */
    private static final String insertOrUpdateProblemIpsNew = "INSERT INTO ProblemIpsNew(Ip, State, StartDateTime, EndDateTime, LatestHandler, Cause) VALUES(?,?,?,?,?,?) ON DUPLICATE KEY UPDATE Ip=VALUES(Ip),StartDateTime=IF(EndDateTime>?,StartDateTime,VALUES(StartDateTime)),EndDateTime=IF(EndDateTime>?,DATE_ADD(EndDateTime,INTERVAL ? MINUTE),VALUES(EndDateTime)),LatestHandler=VALUES(LatestHandler),Cause=VALUES(Cause)";
    private static final String deleteProblemIpsNew = "DELETE FROM ProblemIpsNew WHERE Ip=? AND State=?";
    private static final String deleteProblemIpsNew_All = "DELETE FROM ProblemIpsNew WHERE Ip=?";
    private static final String selectProblemIpsNew = "SELECT * FROM ProblemIpsNew WHERE Ip=? AND State=?";
    private static final String selectProblemIpsNew_All = "SELECT * FROM ProblemIpsNew WHERE Ip=?";
    /**
     * The minus sign in the interval subtracts the given minutes from the end time while the start
     * stays, so a row read afterwards computes a smaller banMinutes.
     */
    private static final String updateProblemIpsNew = "UPDATE ProblemIpsNew SET EndDateTime=DATE_ADD(EndDateTime,INTERVAL -? MINUTE) WHERE Ip=? AND State=?";
    private static final String selectProblemIpsNew_Count = "SELECT COUNT(*) FROM ProblemIpsNew WHERE State=?";
    private static final String selectProblemIpsNew_AsPage = "SELECT * FROM ProblemIpsNew WHERE State=? ORDER BY StartDateTime DESC LIMIT ?,?";


    private static final String insertChangeState = "REPLACE INTO ChangeIpState(Ip,OperateId,ChangeDate,Handler,Cause) VALUES(?,?,?,?,?)";

    public void insertOrUpdateProblemIpsNew(String Ip, short state, Date startDateTime, int minutes, String operator, String cause) {
        TableMapOutput tmp = TableMap.map(0L, insertOrUpdateProblemIpsNew, new String[]{TABLE_NAME});
        // Multiplying by 60L widens to long before the product, so large minute counts such as the
        // permanent freeze length do not overflow int.
        Date endDateTime = new Date(startDateTime.getTime() + minutes * 60L * 1000L);
        Date cur = new Date();
        // Parameter order follows the placeholders: the six insert values, then the current time
        // twice for the two IF tests, then the minutes to add.
        tmp.executeCommandEx(new Object[]{Ip, state, startDateTime, endDateTime, operator, cause, cur, cur, minutes});
    }

    public boolean deleteProblemIpsNew(String Ip, short state) {
        TableMapOutput tmp = TableMap.map(0L, deleteProblemIpsNew, new String[]{TABLE_NAME});
        return tmp.executeCommandEx(new Object[]{Ip, state}) > 0;
    }

    public boolean deleteProblemIpsNew_All(String Ip) {
        TableMapOutput tmp = TableMap.map(0L, deleteProblemIpsNew_All, new String[]{TABLE_NAME});
        return tmp.executeCommandEx(new Object[]{Ip}) > 0;
    }

    public ProblemIpInfo selectProblemIpNew(String Ip, short state) {
        DbManager.writeOnly();
        TableMapOutput tmp = TableMap.map(0L, selectProblemIpsNew, new String[]{TABLE_NAME});
        return tmp.executeScalarObjectEx(new Object[]{Ip, state}, ProblemIpInfo.builder);
    }

    public ArrayList<ProblemIpInfo> selectProblemIpNew(String Ip) {
        DbManager.writeOnly();
        TableMapOutput tmp = TableMap.map(0L, selectProblemIpsNew_All, new String[]{TABLE_NAME});
        return tmp.executeQuery_ObjectListEx(new Object[]{Ip}, ProblemIpInfo.builder);
    }


    public boolean updateProblemIpsNew(String Ip, short state, int reducedMinutes) {
        TableMapOutput tmp = TableMap.map(0L, updateProblemIpsNew, new String[]{TABLE_NAME});
        return tmp.executeCommandEx(new Object[]{reducedMinutes, Ip, state}) > 0;
    }

    public void insertChangeState(String Ip, int operateId, Date operateDateTime, String operator, String cause) {
        // REPLACE INTO overwrites any row with the same key instead of failing, and this write
        // goes to the log database rather than through TableMap.
        DataSource.getInstance().getLogDb().executeCommand(insertChangeState, new Object[]{Ip, operateId, operateDateTime, operator, cause});
    }


    public int selectProblemIpsNew_Count(short state) {
        TableMapOutput tmp = TableMap.map(0L, selectProblemIpsNew_Count, new String[]{TABLE_NAME});
        // A null scalar result is returned as 0.
        Integer count = tmp.executeScalarInt(new Object[]{state});
        return null == count ? 0 : count;
    }

    public ArrayList<ProblemIpInfo> selectProblemIpsNew_AsPage(short state, int startIndex, int pageSize) {
        TableMapOutput tmp = TableMap.map(0L, selectProblemIpsNew_AsPage, new String[]{TABLE_NAME});
        // The page index becomes a row offset here: page 2 with size 10 skips 20 rows. Rows come
        // newest start time first.
        return tmp.executeQuery_ObjectListEx(new Object[]{state, startIndex * pageSize, pageSize}, ProblemIpInfo.builder);
    }
}
