// Stand-in for the host's DB helper (com.altratek.altraserver.extensions.db.DistributedDbQuery); written from
// this project's callers: runs every statement the mapper gives on its database and joins the rows.
package com.altratek.altraserver.extensions.db;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DistributedDbQuery {
	private static final Logger log = Logger.getLogger(DistributedDbQuery.class.getName());
	public static final DistributedDbQuery instance = new DistributedDbQuery();

	/** The rows of all mapped statements, in mapper order; null when one of them fails. */
	public <T> ArrayList<T> query(String sql, ResultObjectBuilder<T> builder, QueryMapper mapper, Object... mapperParams) {
		try {
			ArrayList<T> result = new ArrayList<>();
			for (QueryCmd cmd : mapper.map(sql, mapperParams)) {
				result.addAll(cmd.db.executeQuery_ObjectListEx(cmd.sql, cmd.params, builder));
			}
			return result;
		} catch (RuntimeException e) {
			log.log(Level.SEVERE, "distributed query failed, sql = " + sql, e);
			return null;
		}
	}
}
