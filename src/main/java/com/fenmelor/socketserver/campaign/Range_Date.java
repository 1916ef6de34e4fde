/*
 * Whole-day range parsed from "start-end" or from a single day, both in yyyyMMdd form. It covers
 * 00:00:00 of the first day through 23:59:59 of the last, inclusive, using the JVM's default time
 * zone.
 */
package com.fenmelor.socketserver.campaign;

import com.fenmelor.common.log.LoggerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class Range_Date implements IRange {
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
	private final long start;
	private final long end;
	
	private Range_Date(long start, long end) {
		this.start = start;
		this.end = end;
	}
	
	static Range_Date parse(String string) {
		String[] parts = string.split("-");
		String startText = parts[0];
		String endText = (parts.length>1) ? parts[1] : parts[0];
		if (parts.length > 1) {
			// Both texts use the same fixed-width digit form, so string order matches date order
			// and reversed ends are swapped.
			if (startText.compareTo(endText) > 0) {
				String temp = endText;
				endText = startText;
				startText = temp;
			}
		}
		Range_Date range = null;
		try {
			long start = simpleDateFormat.parse(startText + " 00:00:00") .getTime();
			long end = simpleDateFormat.parse(endText + " 23:59:59").getTime();
			range = new Range_Date(start, end);
		} catch (ParseException e) {
			// A bad date gives the range 0 to 0, which only epoch zero satisfies. The condition
			// then stays false instead of failing the load.
			range = new Range_Date(0, 0);
			LoggerUtil.error("<Campaign> DateRange parse error.", e);
		}
		return range;
	}
	
	@Override
	public boolean isInRange(long now) {
		return start<=now && end>=now;
	}
	
}
