// Stand-in for the host's DB helper (com.altratek.altraserver.extensions.db.QueryCmd); written from this
// project's callers: one statement, its parameters and the database that runs it.
package com.altratek.altraserver.extensions.db;

public class QueryCmd {
	public final DbManager db;
	public final String sql;
	public final Object[] params;

	public QueryCmd(DbManager db, String sql, Object[] params) {
		this.db = db;
		this.sql = sql;
		this.params = params;
	}
}
