/*
 * Gives each caller an expiry seven days after the moment of the call.
 */
package com.fenmelor.common.timeliness.time;

import java.util.Calendar;
import java.util.Date;

/**
 * 基于周的计算<br>
 * 七天以后过期
 */
public class ExpiryViaWeekly implements IExpiryGenerator {

	private static final long serialVersionUID = 1L;

	@Override
	public ExpiryContext generatorExpiry() {
		final long currentMillis = System.currentTimeMillis();
		
		Calendar calender = Calendar.getInstance();
		// Adding 7 to DAY_OF_WEEK moves the date forward seven whole days at the same local time,
		// so expiryVia is about 604,800,000 ms.
		calender.add(Calendar.DAY_OF_WEEK, 7);
		Date c = calender.getTime();
		return new ExpiryContext(new Date(currentMillis),new Date(c.getTime() - currentMillis),c);
	}

}
