// Stand-in for the host's DB helper (com.altratek.altraserver.extensions.db.ResultObjectBuilder); written from
// this project's callers: builds one object from the current row of a result set.
package com.altratek.altraserver.extensions.db;

import java.sql.ResultSet;
import java.sql.SQLException;

@FunctionalInterface
public interface ResultObjectBuilder<T> {
	T build(ResultSet rs) throws SQLException;
}
