/*
 * Turns a list of numeric ids into one SQL statement against the game database by replacing the
 * placeholder params[1] in cmd with the ids joined by commas and left unquoted. For example,
 * [1001, 1002] gives 1001,1002.
 */
package com.fenmelor.common.db;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.QueryCmd;
import com.altratek.altraserver.extensions.db.QueryMapper;
import com.aobi.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryMapper4UsersTable implements QueryMapper{
	/**
	 * Calls map with an empty id list, an empty command and an empty placeholder.
	 */
	public static void main(String[] args) {
		List<Long> ids = new ArrayList<>();
		QueryMapper4UsersTable.instance.map("", ids, "");
	}
	
	/**
	 * Resolved at class load from DataSource, which reads the server id at that point.
	 */
	private static final String USER_DB = DataSource.getInstance().getGameDbName();
	public final static QueryMapper instance = new QueryMapper4UsersTable();
	
	@SuppressWarnings("unchecked")
	@Override
	public List<QueryCmd> map(String cmd, Object... params) {		
		List<? extends Number> idList = (List<? extends Number>) params[0];
		String replaceClause = (String) params[1];
		List<QueryCmd> cmds = new ArrayList<>();
		String clause = StringUtils.join(idList, ",");		
		String sql = cmd.replace(replaceClause, clause);
		cmds.add(new QueryCmd(DbManager.getDb(USER_DB), sql, null));
		return cmds;
	}
}
