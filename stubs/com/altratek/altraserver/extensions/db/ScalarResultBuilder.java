// Stand-in for the host's DB helper (com.altratek.altraserver.extensions.db.ScalarResultBuilder); written from
// this project's callers: builders reading the first column of a row.
package com.altratek.altraserver.extensions.db;

public class ScalarResultBuilder {
	public static final ResultObjectBuilder<String> stringResultBuilder = rs -> rs.getString(1);
}
