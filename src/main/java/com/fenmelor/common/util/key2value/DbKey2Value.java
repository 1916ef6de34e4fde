/*
 * Reads values from a database table by key, building SQL from two templates whose table and
 * column names are filled in at construction. get looks up one key through TableMap routing with a
 * prepared parameter. getBatch sends many keys through DistributedDbQuery, which substitutes them
 * for the #REPLACE# marker. Two ResultObjectBuilder callbacks turn result rows into values with
 * getObject, which maps the requested Java class to the matching JDBC getter. put and remove are
 * unsupported.
 */
package com.fenmelor.common.util.key2value;

import com.altratek.altraserver.extensions.db.DbException;
import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.DistributedDbQuery;
import com.altratek.altraserver.extensions.db.QueryMapper;
import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.fenmelor.common.db.tablemap.TableMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DbKey2Value<K, V> implements IKey2Value<K, V>{
	
	private String tableName;
	
	private String keyColumn;
	
	private String valueColumn;
	
	private QueryMapper mapper;
	
	private Class<K> keyClass;
	
	private Class<V> valueClass;
	
	private ResultObjectBuilder<DbKey2Value<K, V>.KeyValue> keyValueBuilder;
	
	private ResultObjectBuilder<DbKey2Value<K, V>.OneValue> valueBuilder;
	
	/**
	 * Field initializers for the two SQL templates run before this body, so genSql already sees
	 * the templates here.
	 */
	public DbKey2Value(String tableName, String keyColumn, Class<K> keyClass, String valueColumn, Class<V> valueClass, QueryMapper mapper) {
		this.tableName = tableName;
		this.keyColumn = keyColumn;
		this.keyClass = keyClass;
		this.valueColumn = valueColumn;
		this.valueClass = valueClass;
		this.mapper = mapper;
		selectSingleSql = genSql(selectSingleSql);
		selectBatchSql = genSql(selectBatchSql);
		// Reads the key from column 1 and the value from column 2, matching the column order of
		// selectBatchSql.
		keyValueBuilder = new ResultObjectBuilder<DbKey2Value<K,V>.KeyValue>() {

			@Override
			public DbKey2Value<K, V>.KeyValue build(ResultSet rs) throws SQLException {
				DbKey2Value<K, V>.KeyValue keyValue = new KeyValue();
				keyValue.key = getObject(rs, keyClass, 1);
				keyValue.value = getObject(rs , valueClass, 2);
				return keyValue;
			}
		};
		valueBuilder = new ResultObjectBuilder<DbKey2Value<K,V>.OneValue>() {

			@Override
			public DbKey2Value<K, V>.OneValue build(ResultSet rs) throws SQLException {
				DbKey2Value<K, V>.OneValue oneValue = new OneValue();
				// For a List value class, every row from the current one onward is gathered and
				// each row's first column is read as a long, so one key can return many values.
				if (valueClass == List.class) {
					oneValue.value = new ArrayList<>();
					@SuppressWarnings("unchecked")
					ArrayList<Object> list = (ArrayList<Object>) oneValue.value;
					do {
						Object val = getObject(rs , valueClass, 1);
						list.add(val);
					} while (rs.next());
					return oneValue;
				}
				oneValue.value = getObject(rs , valueClass, 1);
				return oneValue;
			}
		};
	}

	@Override
	public void put(K key, V value) {
		throw new UnsupportedOperationException("Unimplemented Method");
	}

	@Override
	public void remove(K key) {
		throw new UnsupportedOperationException("Unimplemented Method");
	}

	@Override
	public V get(K key) {
		TableMapOutput tmo;
		if (key instanceof Number) {
			// Numeric keys are routed by their long value and string keys go through the
			// name-to-id mapping. A null key matches neither branch and fails on getClass.
			tmo = TableMap.map(((Number) key).longValue(), selectSingleSql, tableName);
		} else if (key instanceof String) {
			tmo = TableMap.mapName2Id(selectSingleSql, (String) key, tableName);
		} else {
			throw new UnsupportedOperationException("Unsupported type = " + key.getClass().getName());
		}
		DbManager.writeOnly();
		@SuppressWarnings("unchecked")
		DbKey2Value<K, V>.OneValue ov = (OneValue) tmo.executeScalarObjectEx(new Object[] { key }, valueBuilder);
		if (ov == null) {
			return null;
		}
		// A null result from the query is returned as null.
		return (V) ov.value;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<K, V> getBatch(Collection<K> keys) {
		// drop string keys containing quotes, they are spliced into the sql
		keys = new ArrayList<K>(keys);
		// Removal works on the copy made above, so the caller's collection is not changed.
		for (Iterator<K> it = keys.iterator(); it.hasNext();) {
			K key = it.next();
			if (key instanceof String && ((String)key).indexOf("'") >= 0) {
				it.remove();
			}
		}
		ArrayList<DbKey2Value<K, V>.KeyValue> key_value_db = DistributedDbQuery.instance.query(
				selectBatchSql, keyValueBuilder, mapper, keys, "#REPLACE#", tableName);
		if (key_value_db == null) {
			// A null list from the query is treated as a failure and reported with the SQL text.
			throw new DbException("sql = " + selectBatchSql + ", exception occured!");
		}
		Map<K, V> key_value = new HashMap<K, V>();
		// Keys with no row are absent from the map, and a repeated key keeps the last row read.
		for (DbKey2Value<K, V>.KeyValue keyValue : key_value_db) {
			K key = (K) keyValue.key;
			V value = (V) keyValue.value;
			key_value.put(key, value);
		}
		return key_value;
	}
	
	private String genSql(String sql) {
		// For table player, key column uid and value column name, the single-key template becomes
		// SELECT name FROM player WHERE uid = ?.
		return sql.replace("#0", tableName).replace("#1", keyColumn).replace("#2", valueColumn);
	}
	
	/**
	 * Unsupported classes throw, and Date is read as a timestamp.
	 */
	private Object getObject(ResultSet rs, Class<?> clazz, int columnIndex) throws SQLException {
		if (clazz == Integer.class) {
			return rs.getInt(columnIndex);
		} else if (clazz == Long.class) {
			return rs.getLong(columnIndex);
		} else if (clazz == String.class) {
			return rs.getString(columnIndex);
		} else if (clazz == Boolean.class) {
			return rs.getBoolean(columnIndex);
		} else if (clazz == Short.class) {
			return rs.getShort(columnIndex);
		} else if (clazz == Float.class) {
			return rs.getFloat(columnIndex);
		} else if (clazz == Double.class) {
			return rs.getDouble(columnIndex);
		} else if (clazz == Date.class) {
			return rs.getTimestamp(columnIndex);
		} else if (clazz == List.class) {
			return rs.getLong(columnIndex);
		} else {
			throw new UnsupportedOperationException("Unsupported type = " + clazz.getName());
		}
	}
	
	private class OneValue {
		
		Object value;
		
	}
	
	private class KeyValue {
		
		Object key;
		
		Object value;
	}
	
	private String selectSingleSql = "SELECT #2 FROM #0 WHERE #1 = ?";
	
	private String selectBatchSql = "SELECT #1, #2 FROM #0 WHERE #1 IN (#REPLACE#)";
}
