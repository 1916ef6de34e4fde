/*
 * Process-wide store of timed data, nested by TimerType, then userId, then key. The constructor
 * builds one concurrent user map per TimerType and starts a java.util.Timer that empties the Daily
 * map. TimerData reads and writes through getValue and setValue and rebuilds values once they have
 * been cleared.
 */
package com.fenmelor.common.timeliness.data.timer;

import com.fenmelor.common.log.LoggerUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/** 按定时刷新的数据存储容器 */
public class TimerDataContainer {

	/**
	 * 1000 × 60 × 60 × 24 = 86,400,000 ms, one day, which is the timer period.
	 */
	private static long daySpan = 1000 * 60 * 60 * 24L;

	public static TimerDataContainer instance = new TimerDataContainer();

	//////////////////////////////////////////////////////////////////////////////
	// TimerType --> userId --> key --> data
	//////////////////////////////////////////////////////////////////////////////
	private EnumMap<TimerType, ConcurrentHashMap<Long, Map<String, Object>>> userToInfoContainers
		= new EnumMap<TimerType, ConcurrentHashMap<Long, Map<String, Object>>>(TimerType.class);

	private TimerDataContainer() {
		// 初始化数据集容器
		for (final TimerType timerType : TimerType.values()) {
			final ConcurrentHashMap<Long, Map<String, Object>> userToInfos
				= new ConcurrentHashMap<Long, Map<String, Object>>();

			// The EnumMap gets an entry for each TimerType here and is only read afterwards, so
			// lookups by type never return null.
			userToInfoContainers.put(timerType, userToInfos);
		}

		// 启动定时器
		beginSchedule();
	}

	/** 启动定时器 */
	private void beginSchedule() {
		final Calendar date = Calendar.getInstance();
		// This is today at 00:00:00 local time; Calendar.set leaves the milliseconds unchanged.
		// That moment has already passed, so Timer.schedule runs the first clear at once and then
		// repeats every daySpan.
		date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 0, 0, 0);
		final Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				LoggerUtil.info("Start Clear Data In Daily Container!!!");

				clearData(TimerType.Daily);

				LoggerUtil.info("End Clear Data In Daily Container!!!");
			}
		}, date.getTime(), daySpan);
	}

	/** 将指定的数据类型的容器清空 */
	private void clearData(final TimerType timerType) {
		final ConcurrentHashMap<Long, Map<String, Object>> userToInfos = userToInfoContainers.get(timerType);
		// Drops the data of every user of that type; the next TimerData.get for any of them
		// rebuilds it.
		userToInfos.clear();
	}

	/** 获取数据 */
	public Object getValue(final TimerType timerType, final long userId, final String key) {
		final ConcurrentHashMap<Long, Map<String, Object>> userToInfos = userToInfoContainers.get(timerType);
		final Map<String, Object> userInfos = userToInfos.get(userId);
		// A user with no map yet gives null, the same as a missing key.
		return userInfos == null ? null : userInfos.get(key);
	}

	/** 设置数据 */
	public void setValue(final TimerType timerType, final long userId, final String key, final Object value) {
		final ConcurrentHashMap<Long, Map<String, Object>> userToInfos = userToInfoContainers.get(timerType);
		Map<String, Object> userInfos = userToInfos.get(userId);
		if (userInfos == null) {
			// putIfAbsent makes concurrent first writers for one user share a single map. The
			// inner HashMap is wrapped in a synchronized map.
			userInfos = Collections.synchronizedMap(new HashMap<String, Object>());
			final Map<String, Object> pre = userToInfos.putIfAbsent(userId, userInfos);
			if (pre != null) {
				userInfos = pre;
			}
		}

		userInfos.put(key, value);
	}
}
