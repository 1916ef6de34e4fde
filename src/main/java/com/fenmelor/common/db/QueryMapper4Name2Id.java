/*
 * Turns a list of names into one SQL statement against the game database by replacing a
 * placeholder in cmd with a quoted IN-style list. params[0] is the name list and params[1] is the
 * placeholder text. For example, names ab and o'k become 'ab','o''k'. An empty list replaces the
 * placeholder with an empty string. MAP_DB is resolved when the class loads, so the server id must
 * already be configured by then.
 */
package com.fenmelor.common.db;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.QueryCmd;
import com.altratek.altraserver.extensions.db.QueryMapper;
import com.aobi.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class QueryMapper4Name2Id implements QueryMapper{
	private static final String MAP_DB = DataSource.getInstance().getGameDbName();
	public final static QueryMapper instance = new QueryMapper4Name2Id();
	
	@Override
	public List<QueryCmd> map(String cmd, Object... params) {		
		List<String> nameList = (List<String>) params[0];
		String replaceClause = (String) params[1];
		List<QueryCmd> cmds = new ArrayList<>();
		// escape quotes and backslashes so names cannot break out of the SQL string literal
		List<String> escapedList = new ArrayList<>();
		for(String name : nameList)
			escapedList.add(name == null ? null : name.replace("\\", "\\\\").replace("'", "''"));
		String clause = StringUtils.join(escapedList, "','");
		// Quotes are added only around a non-empty result, because the join places separators only
		// between elements.
		if(clause.length() > 0)
			clause = "'" + clause + "'";
		String sql = cmd.replace(replaceClause, clause);
		cmds.add(new QueryCmd(DbManager.getDb(MAP_DB), sql, null));
		return cmds;
	}
}
