/*
 * Works out daily and weekly reset points, each a set hour on a day or a set weekday, and compares
 * dates by the period they fall in. Dates are first moved to the next reset point, and two dates
 * count as the same day or week when their reset points fall on the same calendar day. The default
 * hour and weekday are shared volatile fields that init sets and the getters read; the methods
 * here take the hour and weekday as parameters.
 */
package com.fenmelor.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期过期逻辑
 */
public class DateExpiryUtil {

	/**
	 * 默认一天内过期的时间点,0(0)是有效
	 */
	private static volatile int defualtHourOfDate = 0;

	/**
	 * 默认周期过期为星期几,一周的第一天为星期日
	 */
	private static volatile int defualtDayOfWeek = 2;

	/**
	 * 86,400,000 ms, which still fits in an int.
	 */
	public static final int DAY_MI_SECOND = 1000 * 60 * 60 * 24;

	/**
	 * Values are written without checks; dayOfWeek uses Calendar numbering, where Sunday is 1.
	 */
	public static void init(int defualtDayOfWeek, int defualtHourOfDate) {
		DateExpiryUtil.defualtDayOfWeek = defualtDayOfWeek;
		DateExpiryUtil.defualtHourOfDate = defualtHourOfDate;
	}

	/**
	 * 默认时间过期配置
	 * 
	 * @return
	 */
	public static int getHourOfDate() {
		return defualtHourOfDate;
	}

	/**
	 * 默认过期星期
	 * 
	 * @return
	 */
	public static int getDeDayOfWeek() {
		return defualtDayOfWeek;
	}

	/**
	 * 获取date日期下一个过期日期
	 * 
	 * @param date
	 * @param hourOfDate
	 * @return
	 */
	public static Date getExpiryNextDate(Date date, int hourOfDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Returns the first reset point after the current hour: with hourOfDate 5, 04:10 gives
		// 05:00 the same day, while 05:50, and 05:00 exactly, give 05:00 the next day.
		if (calendar.get(Calendar.HOUR_OF_DAY) >= hourOfDate) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDate);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

	/**
	 * 获取date对应的一天之内的初始过期日期
	 * 
	 * @param date
	 * @param hourOfDate
	 * @return
	 */
	public static Date getDateInitExpiry(Date date, int hourOfDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Returns the latest reset point at or before the date: with hourOfDate 5, 04:10 gives
		// 05:00 the day before and 07:05 gives 05:00 the same day.
		if (calendar.get(Calendar.HOUR_OF_DAY) < hourOfDate) {
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDate);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

	/**
	 * 日期偏移，日期是第几天
	 * 
	 * @param date
	 * @param another
	 * @param hourOfDate
	 * @return 从0开始为第一天
	 */
	public static long daysOffset(Date date, Date another, int hourOfDate) {
		date = getExpiryNextDate(date, hourOfDate);
		another = getExpiryNextDate(another, hourOfDate);

		// Whole days between the two reset points, truncated by integer division: with hourOfDate
		// 5, 07:05 on one day against 04:10 two days earlier gives 3 minus 1, i.e. 2, as their
		// reset points lie two days apart.
		return ((date.getTime() - another.getTime()) / (DAY_MI_SECOND));
	}

	/***
	 * 是否相同的日期
	 * 
	 * @param date
	 * @param another
	 * @param hourOfDate
	 * @return
	 */
	public static boolean isSameDate(Date date, Date another, int hourOfDate) {
		Date nextDate = getExpiryNextDate(date, hourOfDate);
		Date nextAnother = getExpiryNextDate(another, hourOfDate);
		// Two dates count as the same day when they share the next reset point, so with hourOfDate
		// 5, 23:00 and 04:00 of the following day are the same day.
		return isSameDate(nextDate, nextAnother);
	}

	/**
	 * 获取下一个有效的星期
	 * 
	 * @param date
	 * @param hourOfDate
	 * @return
	 */
	public static Date getExpiryNextWeek(Date date, int dayOfWeek, int hourOfDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int calDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int calHourOfDatek = calendar.get(Calendar.HOUR_OF_DAY);
		// Moves forward to the next target weekday at the hour: from Wednesday (4) to Monday (2)
		// adds 7 - 4 + 2 = 5 days, and from Sunday (1) adds 2 - 1 = 1 day; the target day itself
		// at or after the hour goes a full 7 days on.
		if (calDayOfWeek > dayOfWeek || (calDayOfWeek == dayOfWeek && calHourOfDatek >= hourOfDate)) {
			calendar.add(Calendar.DAY_OF_WEEK, 7 - calDayOfWeek + dayOfWeek);
		} else {
			calendar.add(Calendar.DAY_OF_WEEK, dayOfWeek - calDayOfWeek);
		}
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDate);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

	/**
	 * 在周期内是否相同
	 * 
	 * @param date
	 * @param another
	 * @return
	 */
	public static boolean isSameWeek(Date date, Date another, int dayOfWeek, int hourOfDate) {
		Date nextDate = getExpiryNextWeek(date, dayOfWeek, hourOfDate);
		Date nextAnother = getExpiryNextWeek(another, dayOfWeek, hourOfDate);
		// Two dates are in the same week when their next weekly reset points fall on the same
		// calendar day.
		return isSameDate(nextDate, nextAnother);
	}

	/**
	 * Compares year, month and day of month in the default time zone, ignoring the time of day.
	 */
	private static boolean isSameDate(Date date, Date another) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(another);
		return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
				&& calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
				&& calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
	}

	public static Date getLatestDate(Date date, final int dayOfWeek, int hourOfDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int calDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int calHourOfDatek = calendar.get(Calendar.HOUR_OF_DAY);
		// A date before the target weekday and hour in its week is moved to the target weekday and
		// hour and then back 7 days; otherwise it is moved to the target weekday and hour of the
		// same week.
		if (calDayOfWeek < dayOfWeek || (calDayOfWeek == dayOfWeek && calHourOfDatek < hourOfDate)) {
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDate);
			calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
		} else {
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDate);
			calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		}
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Prints each sample timestamp next to its result from getLatestDate, with Monday (2) as the
	 * weekday and hour 0.
	 */
	public static void main(String[] args) {
		Date[] dates = {
				DateUtil.parseYMDHMS("2017-04-21 04:10:00"), 
				DateUtil.parseYMDHMS("2017-04-22 05:50:00"),
				DateUtil.parseYMDHMS("2017-04-23 07:05:00"), 
				DateUtil.parseYMDHMS("2017-04-24 23:05:00"), 
				DateUtil.parseYMDHMS("2017-04-25 04:05:00"),
				DateUtil.parseYMDHMS("2017-04-26 05:00:00"),
				DateUtil.parseYMDHMS("2017-04-27 09:00:00"),
				DateUtil.parseYMDHMS("2017-04-28 05:00:00"), };
		for (Date date : dates) {
			System.out.println(String.format("%s 初始值 %s ", DateUtil.formatYMDHMS(date),
					DateUtil.formatYMDHMS(getLatestDate(date, 2, 0))));
		}
	}
}
