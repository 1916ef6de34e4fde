/*
 * Names five done-counter backends and tags each with a period code from TYPE_DAILY, TYPE_WEEK or
 * TYPE_LONG. Every IDoneCounter call on a constant is forwarded unchanged to the backend it wraps.
 * The three Redis-backed constants are built on RedisNodeName's timely-cache node when the enum
 * class is first loaded. The two database ones take a table and key prefix from DoneCounterConfig.
 * Callers choose both storage and period by choosing the constant.
 */
package com.fenmelor.common.helper.donecounter;

import com.fenmelor.common.redis.RedisNodeName;
import com.fenmelor.common.timeliness.time.ExpiryDaily;
import com.fenmelor.common.timeliness.time.ExpiryWeekly;

import java.util.Collection;
import java.util.Map;

public enum DoneCounterStorage implements IDoneCounter
{
	TodayMc(new DoneCounterCommonRedis(RedisNodeName.getInstance().getTimelyCacheRedis(),DoneCounterConfig.PREKEY_TODAY,new ExpiryDaily()),1), //1天内的标记
	WeeklyMc(new DoneCounterCommonRedis(RedisNodeName.getInstance().getTimelyCacheRedis(),DoneCounterConfig.PREKEY_WEEKLYMC,new ExpiryWeekly()),2), //一周内的标记
	/**
	 * Passes null where the other Redis constants pass an expiry generator.
	 */
	LongTimeMc(new DoneCounterCommonRedis(RedisNodeName.getInstance().getTimelyCacheRedis(),DoneCounterConfig.PREKEY_LONGTIMEMC,null),3), //永久的标记
	/**
	 * Shares period code 2 with WeeklyMc, so getDoneCounterType cannot tell the Redis and database
	 * weekly stores apart.
	 */
	WeeklyDb(new DoneCounterExpiryDb(DoneCounterConfig.TABLE_WEEKLY, DoneCounterConfig.PREKEY_WEEKLY, new ExpiryWeekly()),2),
	LongTimeDb(new DoneCounterCommonDb(DoneCounterConfig.TABLE_LONGTIME, DoneCounterConfig.PREKEY_LONGTIME),3),;
	
	/**
	 * Period codes held in doneCountType; the literal 1, 2 and 3 in the constants above match
	 * these values.
	 */
	public static final int TYPE_DAILY = 1;
	public static final int TYPE_WEEK = 2;
	public static final int TYPE_LONG = 3;
	
	private DoneCounterStorage(IDoneCounter counter,int doneCountType)
	{
		this.doneCounter = counter;
		this.doneCountType = doneCountType;
	}
	
	/**
	 * Returns the period code given at construction, not anything read from the backend.
	 */
	public int getDoneCounterType()
	{
		return this.doneCountType;
	}

	private int doneCountType;
	private IDoneCounter doneCounter;

	/**
	 * Each IDoneCounter method below hands its arguments unchanged to doneCounter and returns that
	 * result as is.
	 */
	@Override
	public void setDone(long id,int what,Object target)
	{
		doneCounter.setDone(id,what,target);
	}

	@Override
	public boolean hasDone(long id,int what,Object target)
	{
		return doneCounter.hasDone(id,what,target);
	}

	@Override
	public long getDoneCount_Long(long id,int what,Object target)
	{
		return doneCounter.getDoneCount_Long(id,what,target);
	}

	@Override
	public int getDoneCount(long id,int what,Object target)
	{
		return doneCounter.getDoneCount(id,what,target);
	}

	@Override
	public void setDoneCount(long id,int what,Object target,long doneCount)
	{
		doneCounter.setDoneCount(id,what,target,doneCount);
	}

	@Override
	public void increaseDoneCount(long id,int what,Object target,long increaseCount)
	{
		doneCounter.increaseDoneCount(id,what,target,increaseCount);
	}

	@Override
	public void increaseDoneCount(long id,int what,Object target)
	{
		doneCounter.increaseDoneCount(id,what,target);
	}

	@Override
	public void decreaseDoneCount(long id,int what,Object target,long decreaseCount)
	{
		doneCounter.decreaseDoneCount(id,what,target, decreaseCount);
	}

	@Override
	public void decreaseDoneCount(long id,int what,Object target)
	{
		doneCounter.decreaseDoneCount(id,what,target);
	}

	@Override
	public boolean deleteDoneCount(long id,int what,Object target)
	{
		return doneCounter.deleteDoneCount(id,what,target);
	}

	/** 获得指定的一组 id 的对象的累计计数器 */
	@Override
	public <T> Map<String,Long> getMultiDoneCount(long id,int what,Collection<T> idSet)
	{
		return doneCounter.getMultiDoneCount(id,what,idSet);
	}

	@Override
	public void setMultiDoneCount(long id,int what,Map<? extends Object,Long> map)
	{
		doneCounter.setMultiDoneCount(id,what,map);
	}

	@Override
	public boolean expire(long id,int what,Object target,int expireTime_second)
	{
		return doneCounter.expire(id,what,target,expireTime_second);
	}

	@Override
	public Long del(long id,int what,Object target)
	{
		return doneCounter.del(id,what,target);
	}

}
