/*
 * Looks up and records, in the "history" database, which physical log table holds a logical
 * table's rows from a given start time. AS_TableMapper4Log rows tie a TableName and StartDateTime
 * to a TableIndex and a FullTableName. A range lookup returns the tables that start inside the
 * range in time order. It also puts first the table already active at the range start.
 * markWhileCreateTable registers a table, and markWhileRenameTable re-keys an entry inside a
 * locking transaction.
 */
package com.fenmelor.common.db;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.altratek.altraserver.extensions.db.ScalarResultBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TableMapper4Log {
	private static final String HISTORY = "history";
	/**
	 * The latest start at or before the given instant identifies the table already in use at that
	 * instant.
	 */
	private final static String selectMaxStartDateTime = "SELECT MAX(StartDateTime) FROM `AS_TableMapper4Log` WHERE TableName=? and StartDateTime<=?";
	private final static String selectTableIndex = "SELECT TableIndex FROM `AS_TableMapper4Log` WHERE TableName=? AND StartDateTime=?";
	/**
	 * Ascending order keeps the returned list chronological.
	 */
	private final static String selectTableIndexes = "SELECT TableIndex FROM `AS_TableMapper4Log` WHERE TableName=? AND StartDateTime>=? AND StartDateTime<? ORDER BY StartDateTime ASC";
	private final static String selectFullTableName = "SELECT FullTableName FROM `AS_TableMapper4Log` WHERE TableName=? AND StartDateTime=?";
	private final static String selectFullTableNames = "SELECT FullTableName FROM `AS_TableMapper4Log` WHERE TableName=? AND StartDateTime>=? AND StartDateTime<? ORDER BY StartDateTime ASC";
	private final static String selectStarDateTimeForUpdate = "SELECT StartDateTime FROM `AS_TableMapper4Log` WHERE TableName=? AND TableIndex=? FOR UPDATE";
	private final static String updateTableIndexAndFullTableName = "UPDATE `AS_TableMapper4Log` SET TableIndex=?,FullTableName=? WHERE TableName=? AND StartDateTime=?";
	private final static String insertTableMapper4Log = "REPLACE INTO `AS_TableMapper4Log`(TableName, StartDateTime, TableIndex, FullTableName) VALUES(?,?,?,?)";
	@Deprecated
	public static ArrayList<String> map(String tableName, Date startDate, Date endDate){
		DbManager hisDb = DbManager.getDb(HISTORY);
		// These are the tables that start within [startDate, endDate).
		ArrayList<String> tableIndexes = hisDb.executeQuery_ObjectListEx(selectTableIndexes, new Object[]{tableName, startDate, endDate}, ScalarResultBuilder.stringResultBuilder);
		Date maxStartDateTime = (Date) hisDb.executeScalarObject(selectMaxStartDateTime, new Object[]{tableName, startDate}, dateResultBuilder);
		// Example: tables start on the 1st, 10th and 20th and the range is the 5th to the 15th;
		// the query gives [10th], the latest start on or before the 5th is the 1st, and that table
		// is prepended to give [1st, 10th].
		if(null != maxStartDateTime){
			String firstTableIndex = hisDb.executeScalarString(selectTableIndex, new Object[]{tableName, maxStartDateTime});
			if(tableIndexes.isEmpty()){
				tableIndexes.add(firstTableIndex);
			}else{
				String oldFirstTableIndex = tableIndexes.get(0);
				// When startDate falls exactly on a table's start, that table already heads the
				// list, so it is not added twice; the comparison ignores case.
				if(!oldFirstTableIndex.equalsIgnoreCase(firstTableIndex)){
					tableIndexes.add(0, firstTableIndex);
				}
			}
		}
		return tableIndexes;
	}
	public static ArrayList<String> mapFullTableNames(String tableName, Date startDate, Date endDate){
		DbManager hisDb = DbManager.getDb(HISTORY);
		// Same flow as map, but the list holds full table names read from the FullTableName
		// column.
		ArrayList<String> tableIndexes = hisDb.executeQuery_ObjectListEx(selectFullTableNames, new Object[]{tableName, startDate, endDate}, ScalarResultBuilder.stringResultBuilder);
		Date maxStartDateTime = (Date) hisDb.executeScalarObject(selectMaxStartDateTime, new Object[]{tableName, startDate}, dateResultBuilder);
		if(null != maxStartDateTime){
			String firstTableIndex = hisDb.executeScalarString(selectFullTableName, new Object[]{tableName, maxStartDateTime});
			if(tableIndexes.isEmpty()){
				tableIndexes.add(firstTableIndex);
			}else{
				String oldFirstTableIndex = tableIndexes.get(0);
				if(!oldFirstTableIndex.equalsIgnoreCase(firstTableIndex)){
					tableIndexes.add(0, firstTableIndex);
				}
			}
		}
		return tableIndexes;
	}
	private static final ResultObjectBuilder<Date> dateResultBuilder = new ResultObjectBuilder<Date>(){
		@Override
		public Date build(ResultSet rs) throws SQLException {
			// Reading a timestamp keeps the time of day, which the later equality lookup on
			// StartDateTime needs.
			return rs.getTimestamp(1);
		}
	};

	public static String markWhileRenameTable(String tableName, String oldTableIndex) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = DbManager.getDb(HISTORY).getConnection();
			// Manual commit keeps the row lock taken by SELECT ... FOR UPDATE until commit or
			// rollback, so concurrent renames of the same entry are serialized.
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(selectStarDateTimeForUpdate);
			stmt.setString(1, tableName);
			stmt.setString(2, oldTableIndex);
			rs = stmt.executeQuery();
			// Returns null when no entry has this index; the finally block still releases the
			// resources.
			if(!rs.next()) return null;
			Date startDateTime = rs.getTimestamp(1);
			stmt.close();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// The new index is the entry's own start time written as 14 digits, year down to
			// second, and the full name is the table name followed by those digits.
			String newTableIndex = sdf.format(startDateTime);
			stmt = conn.prepareStatement(updateTableIndexAndFullTableName);
			stmt.setString(1, newTableIndex);
			stmt.setString(2, tableName+newTableIndex);
			stmt.setString(3, tableName);
			// The update targets the entry that was just locked, by TableName and StartDateTime.
			stmt.setObject(4, startDateTime);
			stmt.execute();
			conn.commit();
			return newTableIndex;
		} catch (Throwable t) {
			// Any failure rolls back and is rethrown as an unchecked exception; an error during
			// rollback is ignored, so the original cause is the one that propagates.
			if(conn != null){
				try {
					conn.rollback();
				} catch (SQLException exception) {
					//do nothing
				}
			}
			throw new RuntimeException(t);
		} finally {
			DbManager.releaseDbResource(rs, stmt, conn);
		}
	}
	public static void markWhileCreateTable(String tableName, Date starDateTime) {
		// The new entry gets an empty index and a full name equal to the bare table name.
		DbManager.getDb(HISTORY).executeCommandEx(insertTableMapper4Log, new Object[]{tableName, starDateTime,"",tableName});
	}
}
