/*
 * Absolute range between two minute-precision timestamps written "yyyyMMdd HH:mm-yyyyMMdd HH:mm",
 * inclusive at both ends, in the default time zone.
 */
package com.fenmelor.socketserver.campaign;

import com.fenmelor.common.log.LoggerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class Range_DateTime implements IRange {
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
	
	final long start;
	final long end;
	
	private Range_DateTime(long start, long end) {
		this.start = start;
		this.end = end;
	}
	
	public static Range_DateTime parse(String string) {
		String[] parts = string.split("-");
		String startText = parts[0];
		// A dash is required: a single timestamp leaves no second part, and the index error fails
		// the whole campaign's load.
		String endText = parts[1];
		// Both texts have the same width, so string comparison also orders them as timestamps.
		if (startText.compareTo(endText) > 0) {
			String temp = endText;
			endText = startText;
			startText = temp;
		}
		Range_DateTime range = null;
		try {
			long start = simpleDateFormat.parse(startText) .getTime();
			long end = simpleDateFormat.parse(endText).getTime();
			range = new Range_DateTime(start, end);
		} catch (ParseException e) {
			// A bad timestamp gives 0 to 0, a range only epoch zero satisfies, and the error is
			// logged.
			range = new Range_DateTime(0, 0);
			LoggerUtil.error("<Campaign> DateTimeRange parse error.", e);
		}
		return range;
	}

	@Override
	public boolean isInRange(long now) {
		return start<=now && end>=now;
	}
}
