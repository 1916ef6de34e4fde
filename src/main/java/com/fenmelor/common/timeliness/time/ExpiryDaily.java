package com.fenmelor.common.timeliness.time;

import com.fenmelor.common.util.DateExpiryUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Used through the shared expiryDaily instance. The expiry moment is static, set from outside or,
 * once passed, by generatorExpiry to the next DateExpiryUtil day boundary.
 */
public class ExpiryDaily implements IExpiryGenerator {

	private static final long serialVersionUID = 1L;

	public static ExpiryDaily expiryDaily = new ExpiryDaily();

	/**
	 * Shared by all instances. It is null until updateTomorrow is first called, and both readers
	 * below need it.
	 */
	private static Calendar tomorrow;

	/**
	 * 更新daily的过期时间
	 */
	public static void updateTomorrow(Date tomorrowDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(tomorrowDate);
		tomorrow = c;

	}
	/**
	 * 获取记录的明天日期（副本）
	 */
	public static Calendar getRecorldTomorrow() {

		Calendar c2 = Calendar.getInstance();
		c2.setTime(tomorrow.getTime());
		return c2;
	}

	@Override
	public ExpiryContext generatorExpiry() {
		// expiryVia holds the milliseconds left. For example, 23:00 now with midnight stored gives
		// 3600000; it goes negative once the stored time passes.
		long currentMillis = System.currentTimeMillis();
		if (tomorrow == null || tomorrow.getTimeInMillis() <= currentMillis)
			updateTomorrow(DateExpiryUtil.getExpiryNextDate(new Date(currentMillis), DateExpiryUtil.getHourOfDate()));
		Date tomorrowDate = tomorrow.getTime();
		return new ExpiryContext(new Date(currentMillis),
				new Date(tomorrowDate.getTime() - currentMillis),
				tomorrowDate);
	}
}
