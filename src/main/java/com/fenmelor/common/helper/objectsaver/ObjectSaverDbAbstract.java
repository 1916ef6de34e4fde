/*
 * Holds the SQL statements for a table of Id, What, Target and Data rows, plus the target-length
 * check shared by the database savers. The constructor writes the table name into every template
 * in place of #TABLE_NAME#. #TARGETS# stays in place for the subclass to swap for placeholders on
 * each call.
 */
package com.fenmelor.common.helper.objectsaver;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

abstract class ObjectSaverDbAbstract implements IObjectSaver
{
	/**
	 * The 20 here is overwritten by the constructor argument.
	 */
	private int tagertLength = 20;
	protected String TABLE_NAME;
	protected String selectData = "SELECT Data from #TABLE_NAME# WHERE Id=? AND What=? AND Target=?";
	protected String selectDataIgnoreTagert = "SELECT Data,Target from #TABLE_NAME# WHERE Id=? AND What=?";
	protected String selectDataInTagerts = "SELECT Data,Target from #TABLE_NAME# WHERE Id=? AND What=? AND Target IN(#TARGETS#)";
	protected String insertData = "INSERT INTO #TABLE_NAME# (Id,What,Target,Data) VALUES(?,?,?,?) "
				+ "ON DUPLICATE KEY UPDATE Data=VALUES(Data)";
	protected String deleteData = "DELETE FROM #TABLE_NAME# WHERE Id=? AND What=? AND Target=?";
	protected String deleteDataInTagerts = "DELETE FROM #TABLE_NAME# WHERE Id=? AND What=? AND Target IN(#TARGETS#)";
	protected String deleteDataForWhat = "DELETE FROM #TABLE_NAME# WHERE Id=? AND What=?";
	
	protected ObjectSaverDbAbstract(String tableName,int tagertLength)
	{
		this.tagertLength = tagertLength;
		
		TABLE_NAME = tableName;
		// Field initializers have already run when the body starts, so each template is present to
		// be rewritten; the name is pasted into the SQL text, not bound.
		selectData = selectData.replace("#TABLE_NAME#", tableName);
		selectDataIgnoreTagert = selectDataIgnoreTagert.replace("#TABLE_NAME#", tableName);
		insertData = insertData.replace("#TABLE_NAME#", tableName);
		deleteData = deleteData.replace("#TABLE_NAME#", tableName);
		deleteDataInTagerts = deleteDataInTagerts.replace("#TABLE_NAME#", tableName);
		selectDataInTagerts = selectDataInTagerts.replace("#TABLE_NAME#", tableName);
		deleteDataForWhat = deleteDataForWhat.replace("#TABLE_NAME#", tableName);
	}
	

	protected String convert(Object target)
	{
		// A null target is stored and matched as the empty string.
		if(null==target)
			return "";
		String s = target.toString();
		// Length is checked on toString(): with a limit of 20, a 21-character target throws a
		// RuntimeException naming the table.
		if(s.length()>tagertLength)
			throw new RuntimeException(String.format("%s - target[%s]'s length exceed limit[%d]", TABLE_NAME, s, tagertLength));
		return s;
	}
	protected List<? extends Object> convert(List<? extends Object> targets)
	{
		// Only validates; the same list is returned unchanged and must be non-null.
		for (Object t : targets)
		{
			convert(t);
		}
		return targets;
	}
	
	protected static class TargetCount
	{
		private TargetCount(String target, long count)
		{
			this.target = target;
			this.count = count;
		}

		public final String target;
		public final long count;

		public static final ResultObjectBuilder<TargetCount> builder = new ResultObjectBuilder<TargetCount>() {

			@Override
			public TargetCount build(ResultSet rs) throws SQLException {
				// Count is read with getInt and widened to long.
				return new TargetCount(rs.getString("Target"), rs.getInt("Count"));
			}

		};
	}

}
