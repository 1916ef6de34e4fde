/*
 * Gives each caller an expiry one calendar month after the moment of the call.
 */
package com.fenmelor.common.timeliness.time;

import java.util.Calendar;
import java.util.Date;

/**
 * 基于月的计算<br>
 * 一个月以后过期
 */
public class ExpiryViaMonth implements IExpiryGenerator{
	
	private static final long serialVersionUID = 1L;

	@Override
	public ExpiryContext generatorExpiry() {
		final long currentMillis = System.currentTimeMillis();
		
		Calendar calender = Calendar.getInstance();
		// Calendar keeps the day of month where it can, so from 31 January the result falls on the
		// last day of February.
		calender.add(Calendar.MONTH, 1);
		Date c = calender.getTime();
		return new ExpiryContext(new Date(currentMillis),new Date(c.getTime() - currentMillis),c);
	}
}
