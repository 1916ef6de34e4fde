/*
 * Declares a counter contract keyed by a long id, an int what and a target object. It covers a
 * done flag, a count that can be read, set, raised, lowered or deleted, bulk reads and writes, and
 * expiry. DoneCounterStorage implements it by handing each call to one of its backends.
 */
package com.fenmelor.common.helper.donecounter;

import java.util.Collection;
import java.util.Map;

public interface IDoneCounter
{

	//############################################################
	//##############         新标记方法		      ##############
	//############################################################
	void	setDone(long id, int what,Object target);
	//############################################################
	boolean hasDone(long id, int what,Object target);
	
	/** 获得累计计数器的值, 如果没有，返回0 */
	long getDoneCount_Long(long id, int what, Object target);
	
	/** 获得累计计数器的值, 如果没有，返回0 */
	int getDoneCount(long id, int what, Object target);

	/** 设置累计计数器新值 */
	void setDoneCount(long id, int what, Object target, long doneCount);

	/** 增加累计计数器的值 */
	void increaseDoneCount(long id, int what,  Object target, long increaseCount);

	/** 增加累计计数器的值(自动从一开始算起) */
	void increaseDoneCount(long id, int what,  Object target);

	/** 减少累积计数器的值 */
	void decreaseDoneCount(long id, int what,  Object target, long decreaseCount);

	/** 减少累积计数器的值(自动从一开始算起) */
	void decreaseDoneCount(long id, int what,  Object target);
	
	/** 删除对象的累计计数器 */
	boolean deleteDoneCount(long id, int what,  Object target);

	/** 获得指定的一组 id 的对象的累计计数器 */
	<T> Map<String,Long> getMultiDoneCount(long id, int what, Collection<T> idSet);
	
	void setMultiDoneCount(long id, int what,Map<? extends Object, Long> map);
	
	
	/**
	 * seconds is a duration; DoneCounterStorage passes its expireTime_second argument here
	 * unchanged.
	 */
	boolean expire(long id, int what,Object target,int seconds);
	/**
	 * Returns a boxed Long, unlike the boolean returned by deleteDoneCount.
	 */
	Long del(long id, int what,Object target);
	
}
