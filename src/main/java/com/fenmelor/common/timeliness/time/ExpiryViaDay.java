/*
 * Gives each caller an expiry one calendar day after the moment of the call.
 */
package com.fenmelor.common.timeliness.time;

import java.util.Calendar;
import java.util.Date;

/**
 * 基于天的计算<br>
 * 一天以后过期
 */
public class ExpiryViaDay implements IExpiryGenerator {
	
	private static final long serialVersionUID = 1L;

	@Override
	public ExpiryContext generatorExpiry() {
		final long currentMillis = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_WEEK, 1);
		Date c = calendar.getTime();
		// expiryVia holds the remaining span as a Date, about 86,400,000 ms, measured from the
		// clock reading taken before the Calendar was built.
		return new ExpiryContext(new Date(currentMillis),new Date(c.getTime() - currentMillis),c);
	}

}
