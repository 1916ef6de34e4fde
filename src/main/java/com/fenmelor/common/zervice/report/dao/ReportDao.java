/*
 * Stores and queries player report rows in the UserReport table of the common database. Writes
 * turn ReportMsg objects into parameter arrays, and reads turn rows back into ReportMsg through
 * ReportMsg.builder. Searches always bound report_time and can add text filters.
 */
package com.fenmelor.common.zervice.report.dao;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.common.db.SqlWhere;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ReportDao {

    /**
     * REPLACE overwrites any row with the same unique key. The 13 placeholders follow the order in
     * parseObjArray, and Id and is_deal are not written.
     */
    private static final String INSERT = "REPLACE INTO UserReport (report_group, report_user_id, report_user_name, report_tel, report_type, title, cause, content, photo_url, target_user_id, target_user_name, report_time, server_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * %s receives either "" or "(filters) AND ", so the text stays valid SQL when there are no
     * filters.
     */
    private static final String SELECT_SEARCH = "SELECT * FROM UserReport WHERE %s  (report_time>=? AND report_time<=?)";
    private static final String SELECT_BY_ID = "SELECT * FROM UserReport WHERE Id=?";

    public static final String UPDATE_DEAL = "UPDATE UserReport SET is_deal=true WHERE Id = ?";

    private ReportDao() {
    }

    public static final ReportDao instance = new ReportDao();

    public void insert(ReportMsg msg) {
        DbManager workDb = DataSource.getInstance().getCommonDb();
        workDb.executeCommandEx(INSERT, parseObjArray(msg));
    }

    public void insertBatch(Collection<ReportMsg> msgs) {
        DbManager workDb = DataSource.getInstance().getCommonDb();
        List<Object[]> params = new ArrayList<>();
        for (ReportMsg msg : msgs) {
            params.add(parseObjArray(msg));
        }
        workDb.executeBatchCommand(INSERT, params);
    }

    private Object[] parseObjArray(ReportMsg msg) {
        return new Object[] { msg.getReportGroup(), msg.getReportUserId(), msg.getReportUserName(), msg.getReportTel(), msg.getReportType(), msg.getTitle(), msg.getCause(), msg.getContent(), msg.getPhotoUrl(),
                msg.getTargetUserId(), msg.getTargetUserName(), msg.getReportTime(), msg.getServerId() };
    }

    public List<ReportMsg> loadData(Date start, Date end, String nickName, String tileKey, String contentKey) {
        // If either bound is missing, an empty list is returned without querying.
        if (start == null || end == null) {
            return new ArrayList<ReportMsg>();
        }
        DbManager workDb = DataSource.getInstance().getCommonDb();

        SqlWhere sqlWhere = SqlWhere.create();
        sqlWhere.appendOrLike("report_user_name", nickName).appendOrLike("title", tileKey).appendOrLike("content", contentKey);
        // Example: with no filters the query is only the report_time range; otherwise the SqlWhere
        // text is wrapped in parentheses and joined to that range with AND.
        String whereSql = sqlWhere.isEmpty() ? "" : String.format("(%s) AND ", sqlWhere.getWhere());
        String sql = String.format(SELECT_SEARCH, whereSql);

        // Only the two dates are bound here, in the order of the two placeholders in
        // SELECT_SEARCH.
        Object[] param = new Object[] { start, end };
        return workDb.executeQuery_ObjectListEx(sql, param, ReportMsg.builder);
    }

    public ReportMsg loadById(int reportId) {
        DbManager workDb = DataSource.getInstance().getCommonDb();
        Object[] param = new Object[] { reportId };
        return (ReportMsg) workDb.executeScalarObjectEx(SELECT_BY_ID, param, ReportMsg.builder);
    }

    public int updateSetDeal(int reportId) {
        DbManager workDb = DataSource.getInstance().getCommonDb();
        Object[] param = new Object[] { reportId };
        return workDb.executeCommand(UPDATE_DEAL, param);
    }
}
