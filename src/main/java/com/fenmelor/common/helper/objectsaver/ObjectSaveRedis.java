/*
 * Keeps every object for one preKey as a field of a single Redis hash named preKey, with the field
 * name built from the id, what and target. Only the single-target get, set and delete reach Redis;
 * the other overloads throw UnsupportedOperationException. Each of those three catches any
 * Throwable and logs it with the node name, so failures come back as null, false or nothing.
 */
package com.fenmelor.common.helper.objectsaver;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.redis.RedisNode;
import com.fenmelor.common.timeliness.time.IExpiryGenerator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ObjectSaveRedis implements IObjectSaver
{
	protected String redisNodeName;
	protected RedisNode redisNode;

	protected String preKey;
	protected String keyFormat;
	private IExpiryGenerator expiryGenerator;

	public ObjectSaveRedis(String redisNodeName, String preKey,
			IExpiryGenerator expiryGenerator)
	{
		this.redisNodeName = redisNodeName;
		// The node is resolved once here and reused by every call.
		this.redisNode = RedisNode.getRedisNode(redisNodeName);
		this.preKey = preKey;
		this.expiryGenerator = expiryGenerator;
		this.keyFormat = preKey + "_%s_%s_%s";
	}

	@Override
	public <T extends Serializable> T get(long id, String what, Object target)
	{
		try
		{
			String key = creatCountKey(id, what, target);
			return (T) redisNode.getHashMapFieldObject(preKey, key);

		} catch (Throwable t)
		{
			LoggerUtil.error("<<RedisObjectSaver>>" + redisNodeName, t);
		}
		return null;
	}

	@Override
	public void set(long id, String what, Object target, Object data)
	{
		try
		{
			String key = creatCountKey(id, what, target);
			redisNode.setHashMapFieldObject(preKey, key, data);
			// The expiry is set on the whole hash rather than the field, so each set moves the
			// deadline for every object under this preKey.
			if (expiryGenerator != null)
			{
				redisNode.expireAt(preKey, expiryGenerator.generatorExpiry().expiryUntil.getTime());
			}
		} catch (Throwable t)
		{
			LoggerUtil.error("<<RedisObjectSaver>>" + redisNodeName, t);
		}
	}

	@Override
	public boolean delete(long id, String what, Object target)
	{
		try
		{
			String key = creatCountKey(id, what, target);
			return redisNode.delHashMapFieldObject(preKey, key) > 0;
		} catch (Throwable t)
		{
			LoggerUtil.error("<<RedisObjectSaver>>" + redisNodeName, t);
		}
		return false;
	}
	@Override
	public <T extends Serializable> Map<String, T> get(long id, String what)
	{
		throw new UnsupportedOperationException();
	}
	@Override
	public void set(long id, String what,
			Map<? extends Object, ? extends Object> target2data)
	{
		throw new UnsupportedOperationException();
		
	}
	@Override
	public <T extends Serializable> Map<String, T> get(long id, String what,
			List<? extends Object> targets)
	{
		throw new UnsupportedOperationException();
	}
	@Override
	public boolean delete(long id, String what, List<? extends Object> targets)
	{
		throw new UnsupportedOperationException();
	}
	/**
	 * The field name is preKey_id_what_target. With preKey "P", id 42, what "buy" and target 7 it
	 * is "P_42_buy_7"; a null target gives "P_42_buy_".
	 */
	protected String creatCountKey(long id, String what, Object target)
	{
		return String.format(keyFormat, id, what, (target == null ? "" : String.valueOf(target)));
	}

	@Override
	public boolean delete(long id, String what)
	{
		throw new UnsupportedOperationException("UnSupported That interface!!!");
	}
}
