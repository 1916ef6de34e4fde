/*
 * Provides reusable builders that turn the current ResultSet row into a Java value.
 */
package com.fenmelor.common.db;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * resultObject转换助手
 *
 */
public class ResultObjectHelper {
	//类型转换
	public static final ResultObjectBuilder<Long> longBuilder = new ResultObjectBuilder<Long>(){
		@Override
		public Long build(ResultSet rs) throws SQLException {
			return rs.getLong(1);
		}
		
	};
	
	public static final ResultObjectBuilder<Integer> intBuilder = new ResultObjectBuilder<Integer>(){
		@Override
		public Integer build(ResultSet rs) throws SQLException {
			return rs.getInt(1);
		}
		
	};
	
	public static final ResultObjectBuilder<String> stringBuilder = new ResultObjectBuilder<String>(){
		@Override
		public String build(ResultSet rs) throws SQLException {
			return rs.getString(1);
		}
		
	};
	/**
	 * Returns a java.sql.Timestamp, a Date subclass that keeps the time of day.
	 */
	public static final ResultObjectBuilder<Date> dateBuidler = new ResultObjectBuilder<Date>(){
		@Override
		public Date build(ResultSet rs) throws SQLException {
			return rs.getTimestamp(1);
		}
		
	};
	
	/**
	 * Copies every column in order. The array index is one less than the JDBC column index because
	 * columns start at 1. getObject keeps SQL NULL as null.
	 */
	public static final ResultObjectBuilder<Object[]> objectArrBuidler = new ResultObjectBuilder<Object[]>() {
		@Override
		public Object[] build(ResultSet rs) throws SQLException {
			int columnCount = rs.getMetaData().getColumnCount();
			Object[] array = new Object[columnCount];
			for(int i = 1; i <= columnCount; ++ i)
				array[i - 1] = rs.getObject(i);
			return array;
		}
	}
	;
	/**
	 * Like objectArrBuidler but with getInt, so NULL columns become 0.
	 */
	public static final ResultObjectBuilder<int []> intArrBuilder = new ResultObjectBuilder<int []>() {
		@Override
		public int[] build(ResultSet rs) throws SQLException {
			int columnCount = rs.getMetaData().getColumnCount();
			int []result = new int[columnCount];
			for(int i = 1; i <= columnCount; ++ i)
				result[i - 1] = rs.getInt(i);
			return result;
		}
	};
	
	/**
	 * Like intArrBuilder but reads each column with getLong, so large ids are kept whole.
	 */
	public static final ResultObjectBuilder<long []> longArrBuilder = new ResultObjectBuilder<long []>() {
		@Override
		public long[] build(ResultSet rs) throws SQLException {
			int columnCount = rs.getMetaData().getColumnCount();
			long []result = new long[columnCount];
			for(int i = 1; i <= columnCount; ++ i)
				result[i - 1] = rs.getLong(i);
			return result;
		}
	};
}
