// Stand-in for the host's SQL counter (com.aobi.common.db.SqlCounter); written from this project's callers:
// counts how often each statement is used.
package com.aobi.common.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;

public class SqlCounter {
	public static final SqlCounter instance = new SqlCounter();
	private final Map<String, LongAdder> counts = new ConcurrentHashMap<>();

	public void putSql(String sql) {
		counts.computeIfAbsent(sql, s -> new LongAdder()).increment();
	}
}
