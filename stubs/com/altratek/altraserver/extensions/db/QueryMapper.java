// Stand-in for the host's DB helper (com.altratek.altraserver.extensions.db.QueryMapper); written from this
// project's callers: turns one statement into the statements to run on each database.
package com.altratek.altraserver.extensions.db;

import java.util.List;

public interface QueryMapper {
	List<QueryCmd> map(String cmd, Object... params);
}
