package com.fenmelor.common.zervice.report;

/**
 * The group a user report belongs to; the id is what UserReport.report_group stores.
 */
public enum ReportGroup {

	/** 举报 */
	Complaint(1),

	/** BUG反馈 */
	BugFeedback(2);

	private final int id;

	private ReportGroup(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
