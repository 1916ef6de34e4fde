package com.fenmelor.common.timeliness.time;

import com.fenmelor.common.util.DateExpiryUtil;

import java.util.Calendar;
import java.util.Date;

public class ExpiryWeekly implements IExpiryGenerator {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all instances. It is null until updateNextWeek runs; generatorExpiry runs it with
	 * the next DateExpiryUtil week boundary when it is null or passed.
	 */
	private static Calendar nextweek;

	/**
	 * 更新weekly的过期时间
	 */
	public static void updateNextWeek(Date nextweekDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(nextweekDate);
		nextweek = c;

	}
	/**
	 * 获取记录的下周日期（副本）
	 */
	public static Calendar getRecolrdNetWeek() {

		// A fresh Calendar is returned, so callers may change it without moving the stored expiry.
		Calendar c2 = Calendar.getInstance();
		c2.setTime(nextweek.getTime());
		return c2;
	}

	@Override
	public ExpiryContext generatorExpiry() {
		long currentMillis = new Date().getTime();
		if (nextweek == null || nextweek.getTimeInMillis() <= currentMillis)
			updateNextWeek(DateExpiryUtil.getExpiryNextWeek(new Date(currentMillis), DateExpiryUtil.getDeDayOfWeek(), DateExpiryUtil.getHourOfDate()));
		Date nextweekDate = nextweek.getTime();
		return new ExpiryContext(new Date(currentMillis),
				new Date(nextweekDate.getTime() - currentMillis),
				nextweekDate);
	}
}
