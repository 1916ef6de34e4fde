/*
 * Opens and closes a spawn on time windows. The params hold one or more windows joined by '#',
 * each parsed into a TimeSegment, and every timer tick checks the current time against them.
 * Entering any window while closed calls clearNpc and then open; leaving all windows while open
 * calls close, so subclasses see only the transitions.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import java.util.Calendar;

/**
 * 定时出现消失类需要继承这个
 */
public abstract class AbstractControllerInTimeSeg
		extends AbstractControllerAuto {
	protected TimeSegment[] timeSegments;
	protected boolean isOpen;

	public AbstractControllerInTimeSeg(String params) {
		// This runs before the subclass constructor body, so an overriding parseParams runs before
		// the subclass constructor has set its fields.
		parseParams(params);
		isOpen = false;
	}

	public void onTick() {
		Calendar now = Calendar.getInstance();
		for (int i = 0; i < timeSegments.length; i++) {
			if (timeSegments[i].isContain(now)) {
				if (!isOpen) {
					isOpen = true;
					// Clears any NPC left from an earlier window before spawning, so open starts
					// from an empty state.
					clearNpc();
					open();
				}
				// Returning here skips the close branch while the time is inside a window.
				return;
			}
		}
		if (isOpen) {
			isOpen = false;
			close();
		}
	}

	abstract void open();

	protected abstract void close();
	
	protected abstract void clearNpc();
	
	@Override
	public RefreshControllerType getType() {
		return RefreshControllerType.RefreshInTimeSeg;
	}

	protected void parseParams(String params) {
		String[] paraValues = params.split("#");
		timeSegments = new TimeSegment[paraValues.length];
		for (int i = 0; i < paraValues.length; i++) {
			timeSegments[i] = new TimeSegment(paraValues[i]);
		}

	}

	/**
	 * 解析刷新配置信息中时间段
	 *
	 */
	private static class TimeSegment {
		private static int[] fieldNames = { Calendar.SECOND,
				Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH,
				Calendar.MONTH, Calendar.YEAR };
		private Calendar[] segs;
		private int fieldNum;

		TimeSegment(String params) {
			segs = new Calendar[2];
			// Each window is written as 'start-end'. Each side splits on ':' and is read right to
			// left as second, minute, hour, day, month, year, so '10:00:00-12:00:00' sets seconds
			// 0, minutes 0 and hours 10 and 12.
			String[] param = params.split("-");
			int[] length = new int[2];
			for (int i = 0; i < 2; i++) {

				segs[i] = Calendar.getInstance();
				String[] fields = param[i].split(":");
				length[i] = fields.length;
				for (int j = 0; j < fields.length; j++) {
					int value = Integer.parseInt(fields[fields.length - 1 - j]);
					segs[i].set(fieldNames[j], value);
					if (fieldNames[j] == Calendar.MONTH) {
						// Calendar months count from zero, so a configured 3 is stored as 2.
						segs[i].set(fieldNames[j], value - 1);
					}

				}
			}
			// Fields from this index upward are not set by the config and are copied from the
			// checked time; with hour:minute:second bounds it is 3, so day, month and year follow
			// today.
			fieldNum = Math.min(length[0], length[1]);
		}

		boolean isContain(Calendar calendar) {
			for (int i = fieldNum; i < fieldNames.length; i++) {
				segs[0].set(fieldNames[i], calendar.get(fieldNames[i]));
				segs[1].set(fieldNames[i], calendar.get(fieldNames[i]));
			}
			// Both ends are exclusive: at 11:30 today, with bounds 10:00:00 and 12:00:00, the
			// result is true, and at exactly 10:00:00 it is false. The bounds are rewritten on
			// every call.
			return calendar.compareTo(segs[0]) > 0
					&& calendar.compareTo(segs[1]) < 0;
		}

	}
}
