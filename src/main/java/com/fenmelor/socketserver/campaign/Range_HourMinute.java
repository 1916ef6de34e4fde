/*
 * Daily window between two clock times with optional seconds, checked against the time of day of
 * any date. parse() reads "HH:MM[:SS]-HH:MM[:SS]" and puts the earlier time first. The nested
 * HourMinuteSecond compares hour, then minute, then second. haveInterSection() tests whether two
 * windows overlap, and mergeNew() combines them.
 */
package com.fenmelor.socketserver.campaign;

import java.util.Calendar;

public class Range_HourMinute implements IRange {
	private final HourMinuteSecond start;
	private final HourMinuteSecond end;// 未指定秒数时，start的秒数默认为00，end的秒数默认为59
		
	private Range_HourMinute(HourMinuteSecond start, HourMinuteSecond end) {
		this.start = start;
		this.end = end;
	}
	
	static Range_HourMinute parse(String string) {
		String[] parts = string.split("-");
		HourMinuteSecond start = HourMinuteSecond.parse(parts[0], false);// 当未指定起始时间的秒数时，默认为0
		HourMinuteSecond end = HourMinuteSecond.parse(parts[1], true);// 当未指定结束时间的秒数时，默认为59
		Range_HourMinute range = null;
		// Swapping means a window never wraps past midnight. Example: "22:00-02:00" parses to
		// start 22:00:00 and end 02:00:59, which become a window from 02:00:59 to 22:00:00.
		if (end.before(start, false)) {
			range = new Range_HourMinute(end, start);
		}
		else {
			range = new Range_HourMinute(start, end);
		}
		return range;
	}
	
	static boolean haveInterSection(Range_HourMinute range0, Range_HourMinute range1) {
		// True when either window's end lies inside the other window, boundaries included.
		// Example: with 08:00-10:00 and 09:00-11:00, 10:00:59 is at or before 11:00:59 and at or
		// after 09:00:00, so they overlap. Containment is found by the second test.
		if (range0.end.before(range1.end, true) && range0.end.after(range1.start, true)) {
			return true;
		}
		if (range1.end.before(range0.end, true) && range1.end.after(range0.start, true)) {
			return true;
		}
		return false;
	}
	
	/**  创建一个新的Range_HourMinute，覆盖两个区间的最早开始和最晚结束 */
	static Range_HourMinute mergeNew(Range_HourMinute range0, Range_HourMinute range1) {
		HourMinuteSecond start = range0.start.before(range1.start, false) ? range0.start : range1.start;
		HourMinuteSecond end = range0.end.after(range1.end, false) ? range0.end : range1.end;
		return new Range_HourMinute(start, end);
	}
	
	@Override
	public boolean isInRange(long now) {
		// Calendar.getInstance() uses the default time zone, so the window follows the server's
		// local clock.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
		// Both tests are strict and milliseconds are ignored. For 08:00:00-10:00:59, the second
		// 08:00:00 is out, 08:00:01 through 10:00:58 are in, and 10:00:59 is out.
		return start.before(calendar) && end.after(calendar);
	}
	
	@Override
	public String toString() {
		return start.toString() + "-" + end.toString();
	}
	
	/**
	 * <h3> 格式：{@code HH:MM[:SS]}</h3>
	 * <ul>
	 * <li>HH: 小时
	 * <li>MM: 分钟
	 * <li>SS: 秒（可选）
	 * </ul>
	 */
	private static class HourMinuteSecond {
		private final int hour;
		private final int minute;
		private final int second;
		private HourMinuteSecond(int hour, int minute, int second) {
			this.hour = hour;
			this.minute = minute;
			this.second = second;
		}
		
		/**
		 * A missing minute part or non-numeric text throws, which fails the campaign's load.
		 */
		static HourMinuteSecond parse(String string, boolean upSecond) {
			String[] parts = string.split(":");
			int hour = Integer.parseInt(parts[0]);
			int minute = Integer.parseInt(parts[1]);
			int second = parts.length>2 ? Integer.parseInt(parts[2]) : (upSecond?59:0);
			return new HourMinuteSecond(hour, minute, second);
		}
		
		/**
		 * True only when this time is strictly earlier than the calendar's time of day.
		 */
		boolean before(Calendar calendar) {
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			if (this.hour < hour) {
				return true;
			}
			else if (this.hour == hour) {
				if (this.minute < minute) {
					return true;
				}
				else if (this.minute == minute) {
					if (this.second < second) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * True only when this time is strictly later than the calendar's time of day.
		 */
		boolean after(Calendar calendar) {
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			if (this.hour > hour) {
				return true;
			}
			else if (this.hour == hour) {
				if (this.minute > minute) {
					return true;
				}
				else if (this.minute == minute) {
					if (this.second > second) {
						return true;
					}
				}
			}
			return false;
		}
		
		/**
		 * With equal set, an identical time also counts as before; after() below treats equal the
		 * same way.
		 */
		boolean before(HourMinuteSecond hms, boolean equal) {
			if (hour < hms.hour) {
				return true;
			}
			else if (hour == hms.hour) {
				if (minute < hms.minute) {
					return true;
				}
				else if (minute == hms.minute) {
					if (second < hms.second || (equal && second==hms.second)) {
						return true;
					}
				}
			}
			return false;
		}

		boolean after(HourMinuteSecond hms, boolean equal) {
			if (hour > hms.hour) {
				return true;
			}
			else if (hour == hms.hour) {
				if (minute > hms.minute) {
					return true;
				}
				else if (minute == hms.minute) {
					if (second > hms.second || (equal && second==hms.second)) {
						return true;
					}
				}
			}
			return false;
		}
		
		@Override
		public String toString() {
			// No zero padding, so 08:05:00 prints as 8:5:0.
			return hour + ":" + minute + ":" + second;
		}
	}
}
