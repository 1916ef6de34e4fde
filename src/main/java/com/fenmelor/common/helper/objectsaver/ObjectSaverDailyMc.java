/*
 * Stores objects in the memcached node named "tempdaily", using ObjectSaverKeyTips.fillKey to
 * build each key from id, what and target. Only single-target get, set and delete use the cache.
 * The list and map overloads return null or false or do nothing, and delete by what alone throws
 * UnsupportedOperationException.
 */
package com.fenmelor.common.helper.objectsaver;

import com.aobi.common.mc.MemcachedNode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class ObjectSaverDailyMc extends AbsObjectSaver
{
	private MemcachedNode mc;
	protected ObjectSaverDailyMc()
	{
		// The node is looked up once per instance; the protected constructor limits creation to
		// this package and subclasses.
		mc = MemcachedNode.getMcNode("tempdaily");
	}
	@Override
	public <T extends Serializable> T get(long id, String what, Object target)
	{
		return (T)mc.get(ObjectSaverKeyTips.fillKey(id, what, target));
	}

	@Override
	public void set(long id, String what, Object target, Object data)
	{
		mc.set(ObjectSaverKeyTips.fillKey(id, what, target), data);
	}

	@Override
	public boolean delete(long id, String what, Object target)
	{
		return mc.delete(ObjectSaverKeyTips.fillKey(id, what, target));
	}

	@Override
	protected String convert(Object target)
	{
		return null;
	}
	@Override
	public <T extends Serializable> Map<String, T> get(long id, String what)
	{
		return null;
	}
	@Override
	public void set(long id, String what,
			Map<? extends Object, ? extends Object> target2data)
	{
	}
	@Override
	public <T extends Serializable> Map<String, T> get(long id, String what,
			List<? extends Object> targets)
	{
		return null;
	}
	@Override
	public boolean delete(long id, String what, List<? extends Object> targets)
	{
		return false;
	}
	@Override
	public boolean delete(long id, String what)
	{
		throw new UnsupportedOperationException("UnSupported That interface!!!");
	}
}
