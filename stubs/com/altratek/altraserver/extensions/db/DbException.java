// Stand-in for the host's DB helper (com.altratek.altraserver.extensions.db.DbException); written from this
// project's callers: the unchecked error of the DbManager "Ex" methods.
package com.altratek.altraserver.extensions.db;

public class DbException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DbException(String message) {
		super(message);
	}

	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
