package com.fenmelor.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates in the JVM's default time zone. Parsing errors are rethrown as IllegalArgumentException.
 */
public class DateUtil {

	private static final String YMD = "yyyy-MM-dd";
	private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

	private DateUtil() {
	}

	public static Date parseYMD(String str) {
		return parse(YMD, str);
	}

	public static Date parseYMDHMS(String str) {
		return parse(YMDHMS, str);
	}

	public static String formatYMD(Date date) {
		return new SimpleDateFormat(YMD).format(date);
	}

	public static String formatYMDHMS(Date date) {
		return new SimpleDateFormat(YMDHMS).format(date);
	}

	/**
	 * Milliseconds from one epoch-millisecond time to another; negative when to is earlier.
	 */
	public static long getBetweenTime(long from, long to) {
		return to - from;
	}

	private static Date parse(String pattern, String str) {
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			throw new IllegalArgumentException("<DateUtil> can't parse " + str + " as " + pattern, e);
		}
	}
}
