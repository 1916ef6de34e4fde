// Stand-in for the host's DB helper (com.altratek.altraserver.extensions.db.TableMapOutput); written from this
// project's callers: a statement already mapped to its table, bound to the database that runs it.
package com.altratek.altraserver.extensions.db;

import java.util.ArrayList;
import java.util.Collection;

public class TableMapOutput {
	private final String sql;
	private final DbManager db;

	public TableMapOutput(String sql, DbManager db) {
		this.sql = sql;
		this.db = db;
	}

	public int executeCommand(Object[] params) {
		return db.executeCommand(sql, params);
	}

	public int executeCommandEx(Object[] params) {
		return db.executeCommandEx(sql, params);
	}

	public int[] executeBatchCommand(Collection<Object[]> paramsList) {
		return db.executeBatchCommand(sql, paramsList);
	}

	public int[] executeBatchCommandEx(Collection<Object[]> paramsList) {
		return db.executeBatchCommandEx(sql, paramsList);
	}

	public <T> ArrayList<T> executeQuery_ObjectList(Object[] params, ResultObjectBuilder<T> builder) {
		return db.executeQuery_ObjectList(sql, params, builder);
	}

	public <T> ArrayList<T> executeQuery_ObjectListEx(Object[] params, ResultObjectBuilder<T> builder) {
		return db.executeQuery_ObjectListEx(sql, params, builder);
	}

	public <T> T executeScalarObjectEx(Object[] params, ResultObjectBuilder<T> builder) {
		return db.executeScalarObjectEx(sql, params, builder);
	}

	public Integer executeScalarInt(Object[] params) {
		return db.executeScalarInt(sql, params);
	}

	public Long executeScalarLong(Object[] params) {
		return db.executeScalarLong(sql, params);
	}

	public String executeScalarString(Object[] params) {
		return db.executeScalarString(sql, params);
	}
}
