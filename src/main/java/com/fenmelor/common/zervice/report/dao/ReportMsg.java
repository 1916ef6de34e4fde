/*
 * Carries one UserReport row between the database and callers, plus three display strings derived
 * from it. Rows read through the ResultSet constructor, which ReportDao uses via builder, get
 * those strings filled by buildOther. The group constructor instead starts a new report stamped
 * with this server's id. ReportDao writes back only the stored columns.
 */
package com.fenmelor.common.zervice.report.dao;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.fenmelor.common.zervice.report.ReportGroup;
import com.fenmelor.socketserver.extension.ServerEngine;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class ReportMsg {

    /**
     * Lets DbManager build one object per result row through the ResultSet constructor.
     */
    public static final ResultObjectBuilder<ReportMsg> builder = ReportMsg::new;

    private int reportId;
    private int reportGroup;
    private long reportUserId;
    private String reportUserName;
    private String reportTel;
    private int reportType;
    private String title;
    private String cause;
    private String content;
    private String photoUrl;
    private long targetUserId;
    private String targetUserName;
    private Date reportTime;
    private int serverId;
    private boolean isDeal;

    /**
     * Display-only values: ReportDao never writes them, and only buildOther or the setters set
     * them.
     */
    private String groupName;
    private String typeStr;
    private String dealStr;

    /**
     * Leaves every field at its default, including null display strings.
     */
    public ReportMsg() {

    }

    /**
     * Sets only the group and the server id; all other fields keep their defaults until set.
     */
    public ReportMsg(ReportGroup group) {
        this.reportGroup = group.getId();
        this.setServerId(ServerEngine.instance.getServerId());
    }

    public ReportMsg(ResultSet rs) throws SQLException {
        this.reportId = rs.getInt("Id");
        this.reportGroup = rs.getInt("report_group");
        this.reportUserId = rs.getLong("report_user_id");
        this.reportUserName = rs.getString("report_user_name");
        this.reportTel = rs.getString("report_tel");
        this.reportType = rs.getInt("report_type");
        this.title = rs.getString("title");
        this.cause = rs.getString("cause");
        this.content = rs.getString("content");
        this.photoUrl = rs.getString("photo_url");
        this.targetUserId = rs.getLong("target_user_id");
        this.targetUserName = rs.getString("target_user_name");
        // Stored as a Timestamp, which is a Date, or as null when the column is null.
        this.reportTime = rs.getTimestamp("report_time");
        this.serverId = rs.getInt("server_id");
        // A null is_deal column reads as false.
        this.isDeal = rs.getBoolean("is_deal");

        // Runs after every column is read, because it needs group, type and isDeal.
        buildOther();
    }

    /**
     * Slot 0 is null, so ids index the tables directly and group 0 gives null.
     */
    static String[] groupNames = { null, "举报", "BUG反馈" };
    /**
     * Indexed by report_type for group 1; ids 1 to 6 have names.
     */
    static String[] complaintTypeNames = { null, "昵称不雅", "言行不雅", "恶意骚扰", ".举报外挂", "举报诈骗", "举报其它" };
    /**
     * Indexed by report_type for group 2; ids 1 to 3 have names.
     */
    static String[] feedbackTypeNames = { null, "问题反馈", "游戏建议", "其它内容" };

    /**
     * Each name stays null when its id is past the end of its table. Type names are looked up only
     * for groups 1 and 2, so other groups leave typeStr null. Negative ids are not checked and
     * throw ArrayIndexOutOfBoundsException. Example: group 2 with report_type 3 gives "其它内容".
     */
    private void buildOther() {
        if (reportGroup < groupNames.length) {
            groupName = groupNames[reportGroup];
        }
        if (reportGroup == 1 && reportType < complaintTypeNames.length) {
            typeStr = complaintTypeNames[reportType];
        }
        if (reportGroup == 2 && reportType < feedbackTypeNames.length) {
            typeStr = feedbackTypeNames[reportType];
        }
        dealStr = isDeal ? "是" : "否";
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getReportGroup() {
        return reportGroup;
    }

    /**
     * Changing the group, type or deal state later does not refresh groupName, typeStr or dealStr,
     * because buildOther runs only in the ResultSet constructor.
     */
    public void setReportGroup(int reportGroup) {
        this.reportGroup = reportGroup;
    }

    public long getReportUserId() {
        return reportUserId;
    }

    public void setReportUserId(long reportUserId) {
        this.reportUserId = reportUserId;
    }

    public String getReportUserName() {
        return reportUserName;
    }

    public void setReportUserName(String reportUserName) {
        this.reportUserName = reportUserName;
    }

    public String getReportTel() {
        return reportTel;
    }

    public void setReportTel(String reportTel) {
        this.reportTel = reportTel;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public Date getReportTime() {
        return reportTime;
    }

    /**
     * Any Date is accepted, and parseObjArray passes it to the insert unchanged.
     */
    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    public int getServerId() {
        return serverId;
    }

    /**
     * The group constructor fills this from ServerEngine, and it is the last insert parameter.
     */
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getDealStr() {
        return dealStr;
    }

    public void setDealStr(String dealStr) {
        this.dealStr = dealStr;
    }
}
