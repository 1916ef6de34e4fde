/*
 * Stores objects as text rows of the ObjectSaver table through the SQL templates of
 * ObjectSaverDbAbstract, with targets limited to 20 characters. Every call passes the id to
 * TableMap.map along with the table and statement, and binds id and what as the first two
 * parameters. Data is written in its toString() form and read back as a String cast to T, so
 * values come back as strings whatever type was stored.
 */
package com.fenmelor.common.helper.objectsaver;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.fenmelor.common.db.tablemap.TableMap;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ObjectSaverDb extends ObjectSaverDbAbstract
{
	protected ObjectSaverDb()
	{
		super("ObjectSaver",20);
	}
	@Override
	public <T extends Serializable> T get(long id, String what, Object target)
	{

		TableMapOutput tmo = TableMap.map(TABLE_NAME, selectData, id);
		String data = tmo.executeScalarString(new Object[]{id,what,convert(target)});
		return (T)data;
	}


	@Override
	public void set(long id, String what, Object target, Object data)
	{
		TableMapOutput tmo = TableMap.map(TABLE_NAME, insertData, id);
		// The insert upserts, so writing an existing id, what and target replaces its Data; a null
		// data throws on toString().
		tmo.executeCommandEx(new Object[]{id,what,convert(target),data.toString()});

	}


	@Override
	public boolean delete(long id, String what,Object target)
	{
		TableMapOutput tmo = TableMap.map(TABLE_NAME, deleteData, id);
		// Reports true only when exactly one row was removed.
		return tmo.executeCommandEx(new Object[]{id,what,convert(target)}) == 1;
	}
	@Override
	public <T extends Serializable> Map<String, T> get(long id, String what)
	{
		TableMapOutput tmp = TableMap.map(TABLE_NAME, selectDataIgnoreTagert, id);
		ArrayList<TargetCount> targetCounts = tmp.executeQuery_ObjectListEx(new Object[]{id, what},
				TargetCount.builder);
		Map<String, T> map = new HashMap<String, T>(targetCounts.size());
		for (TargetCount tagertCount : targetCounts) {
			map.put(tagertCount.target, (T)tagertCount.string);
		}
		return map;
	}
	@Override
	public <T extends Serializable> Map<String, T> get(long id, String what,
													List<? extends Object> targets)
	{
		// Checks every target's length before any SQL is built, so one overlong target throws and
		// nothing is queried.
		targets = convert(targets);
		if (targets.isEmpty())
			return new HashMap<String, T>();
		// targets are bound as parameters, one placeholder each
		StringBuilder string = new StringBuilder();
		Object[] params = new Object[targets.size() + 2];
		params[0] = id;
		params[1] = what;
		for (int i = 0; i < targets.size(); i++)
		{
			// Builds one placeholder per target: three targets give "?,?,?" and params {id, what,
			// t0, t1, t2}.
			string.append(i == 0 ? "?" : ",?");
			params[i + 2] = convert(targets.get(i));
		}

		String cmd = selectDataInTagerts.replace("#TARGETS#", string);
		
		TableMapOutput tmp = TableMap.map(TABLE_NAME, cmd, id);
		ArrayList<TargetCount> targetCounts = tmp.executeQuery_ObjectListEx(params,
				TargetCount.builder);
		Map<String, T> map = new HashMap<String, T>(targetCounts.size());
		for (TargetCount tagertCount : targetCounts) 
		{
			map.put(tagertCount.target, (T)tagertCount.string);
		}
		return map;
	}
	@Override
	public void set(long id, String what,
			Map<? extends Object, ? extends Object> target2data)
	{
		if(null==target2data||target2data.size()==0)
			return;
		List<Object[]> params = new ArrayList<Object[]>();
		for (Map.Entry<? extends Object,? extends Object> entry : target2data.entrySet())
		{
			// Each value must be non-null, because its toString() is what gets stored.
			params.add(new Object[]{id,what,convert(entry.getKey()),entry.getValue().toString()});
		}
		
		TableMapOutput tmo = TableMap.map(TABLE_NAME, insertData, id);
		// All pairs go out as one batch of the same upsert used by the single-target set.
		tmo.executeBatchCommandEx(params);
	}
	@Override
	public boolean delete(long id, String what, List<? extends Object> targets)
	{
		targets = convert(targets);
		// An empty list deletes nothing and returns false without touching the database.
		if (targets.isEmpty())
			return false;
		// targets are bound as parameters, one placeholder each
		StringBuilder string = new StringBuilder();
		Object[] params = new Object[targets.size() + 2];
		params[0] = id;
		params[1] = what;
		for (int i = 0; i < targets.size(); i++)
		{
			string.append(i == 0 ? "?" : ",?");
			params[i + 2] = convert(targets.get(i));
		}
		
		String cmd = deleteDataInTagerts.replace("#TARGETS#", string);
		TableMapOutput tmp = TableMap.map(TABLE_NAME, cmd, id);
		return tmp.executeCommandEx(params) > 0;
	}

	/**
	 * Inside ObjectSaverDb this nested class shadows the protected TargetCount of
	 * ObjectSaverDbAbstract. It reads the Target and Data columns as strings instead of a Count.
	 */
	private static class TargetCount
	{
		private TargetCount(String target, String string)
		{
			this.target = target;
			this.string = string;
		}

		public final String target;
		public final String string;

		public static final ResultObjectBuilder<TargetCount> builder = new ResultObjectBuilder<TargetCount>() {

			@Override
			public TargetCount build(ResultSet rs) throws SQLException {
				return new TargetCount(rs.getString("Target"), rs.getString("Data"));
			}

		};
	}
	@Override
	public boolean delete(long id, String what)
	{
		// Removes every target's row for this id and what; returns true when at least one row
		// went.
		String cmd = deleteDataForWhat;
		TableMapOutput tmp = TableMap.map(TABLE_NAME, cmd, id);
		return tmp.executeCommandEx(new Object[]{id,what}) > 0;
	}
}
