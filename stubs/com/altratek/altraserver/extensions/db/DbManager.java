// Stand-in for the host's DB helper (com.altratek.altraserver.extensions.db.DbManager); written from this
// project's callers, over JDBC (MariaDB driver). One manager per named database, opening a connection for each
// call. The host registers the databases with configDb(name, url, user, password).
package com.altratek.altraserver.extensions.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DbManager {
	private static final Logger log = Logger.getLogger(DbManager.class.getName());
	private static final Map<String, DbManager> dbs = new ConcurrentHashMap<>();
	private static volatile String defaultName;

	private static final ResultObjectBuilder<Integer> intBuilder = rs -> {
		int v = rs.getInt(1);
		return rs.wasNull() ? null : v;
	};
	private static final ResultObjectBuilder<Long> longBuilder = rs -> {
		long v = rs.getLong(1);
		return rs.wasNull() ? null : v;
	};

	private final String name;
	private String url;
	private String user;
	private String password;

	private DbManager(String name) {
		this.name = name;
	}

	/**
	 * Host entry point: registers the database {@code name} (or points it at a new address). The first
	 * database registered is the default one, returned by {@link #instance()}.
	 */
	public static void configDb(String name, String url, String user, String password) {
		DbManager db = getDb(name);
		synchronized (db) {
			db.url = url;
			db.user = user;
			db.password = password;
		}
		synchronized (DbManager.class) {
			if (defaultName == null) {
				defaultName = name;
			}
		}
	}

	public static DbManager getDb(String name) {
		return dbs.computeIfAbsent(name, DbManager::new);
	}

	public static DbManager instance() {
		if (defaultName == null) {
			throw new DbException("no database configured");
		}
		return getDb(defaultName);
	}

	/** Every name is one server here, so reads already go to the server that takes the writes. */
	public static void writeOnly() {
	}

	/** No connection is kept: the next call opens one from the current registration. */
	public static void reConfigDb(String name) {
	}

	public static void reConfigDb() {
	}

	public static void releaseDbResource(ResultSet rs, Statement stmt, Connection conn) {
		closeQuietly(rs);
		closeQuietly(stmt);
		closeQuietly(conn);
	}

	/** A new connection of the caller's own; it is closed by the caller (releaseDbResource). */
	public Connection getConnection() {
		String u, us, p;
		synchronized (this) {
			u = url;
			us = user;
			p = password;
		}
		if (u == null) {
			throw new DbException("database '" + name + "' is not configured");
		}
		try {
			return DriverManager.getConnection(u, us, p);
		} catch (SQLException e) {
			throw new DbException("database '" + name + "': " + e.getMessage(), e);
		}
	}

	// ---- commands ----

	public int executeCommandEx(String sql, Object[] params) {
		return run(sql, conn -> {
			try (PreparedStatement ps = prepare(conn, sql, params)) {
				return ps.executeUpdate();
			}
		});
	}

	public int executeCommand(String sql, Object[] params) {
		return plain(sql, () -> executeCommandEx(sql, params), 0);
	}

	public int[] executeBatchCommandEx(String sql, Collection<Object[]> paramsList) {
		if (paramsList == null || paramsList.isEmpty()) {
			return new int[0];
		}
		return run(sql, conn -> {
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				for (Object[] params : paramsList) {
					bind(ps, params);
					ps.addBatch();
				}
				return ps.executeBatch();
			}
		});
	}

	public int[] executeBatchCommand(String sql, Collection<Object[]> paramsList) {
		return plain(sql, () -> executeBatchCommandEx(sql, paramsList), null);
	}

	// ---- queries ----

	public <T> ArrayList<T> executeQuery_ObjectListEx(String sql, Object[] params, ResultObjectBuilder<T> builder) {
		return run(sql, conn -> {
			try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
				ArrayList<T> list = new ArrayList<>();
				while (rs.next()) {
					list.add(builder.build(rs));
				}
				return list;
			}
		});
	}

	public <T> ArrayList<T> executeQuery_ObjectListEx(String sql, ResultObjectBuilder<T> builder) {
		return executeQuery_ObjectListEx(sql, null, builder);
	}

	public <T> ArrayList<T> executeQuery_ObjectList(String sql, Object[] params, ResultObjectBuilder<T> builder) {
		return plain(sql, () -> executeQuery_ObjectListEx(sql, params, builder), null);
	}

	public <T> ArrayList<T> executeQuery_ObjectList(String sql, ResultObjectBuilder<T> builder) {
		return executeQuery_ObjectList(sql, null, builder);
	}

	/** The first row built by the builder, or null when there is no row. */
	public <T> T executeScalarObjectEx(String sql, Object[] params, ResultObjectBuilder<T> builder) {
		return run(sql, conn -> {
			try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
				return rs.next() ? builder.build(rs) : null;
			}
		});
	}

	public <T> T executeScalarObject(String sql, Object[] params, ResultObjectBuilder<T> builder) {
		return plain(sql, () -> executeScalarObjectEx(sql, params, builder), null);
	}

	/** First column of the first row; null when there is no row or the value is NULL. */
	public Integer executeScalarInt(String sql, Object[] params) {
		return executeScalarObject(sql, params, intBuilder);
	}

	public Integer executeScalarInt(String sql) {
		return executeScalarInt(sql, null);
	}

	public Long executeScalarLong(String sql, Object[] params) {
		return executeScalarObject(sql, params, longBuilder);
	}

	public Long executeScalarLong(String sql) {
		return executeScalarLong(sql, null);
	}

	public String executeScalarString(String sql, Object[] params) {
		return executeScalarObject(sql, params, ScalarResultBuilder.stringResultBuilder);
	}

	// ---- internals ----

	private interface Work<R> {
		R run(Connection conn) throws SQLException;
	}

	/** Runs the work on a connection of its own; an SQL error is thrown as DbException. */
	private <R> R run(String sql, Work<R> work) {
		try (Connection conn = getConnection()) {
			return work.run(conn);
		} catch (SQLException e) {
			throw new DbException("database '" + name + "', sql = " + sql + ": " + e.getMessage(), e);
		}
	}

	/** The non-Ex methods log the failure and answer the given value. */
	private <R> R plain(String sql, Supplier<R> call, R onError) {
		try {
			return call.get();
		} catch (RuntimeException e) {
			log.log(Level.SEVERE, "database '" + name + "', sql = " + sql, e);
			return onError;
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			bind(ps, params);
		} catch (SQLException e) {
			ps.close();
			throw e;
		}
		return ps;
	}

	private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
		if (params == null) {
			return;
		}
		for (int i = 0; i < params.length; i++) {
			Object v = params[i];
			if (v instanceof Date && !(v instanceof java.sql.Date) && !(v instanceof java.sql.Time)
					&& !(v instanceof Timestamp)) {
				v = new Timestamp(((Date) v).getTime());
			}
			ps.setObject(i + 1, v);
		}
	}

	private static void closeQuietly(AutoCloseable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// nothing to do
			}
		}
	}
}
