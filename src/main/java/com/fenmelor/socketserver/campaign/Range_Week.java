/*
 * Day-of-week range parsed from "d" or "d-d", inclusive at both ends, with reversed ends swapped.
 */
package com.fenmelor.socketserver.campaign;

import java.util.Calendar;

public class Range_Week implements IRange {
	private final short start;
	private final short end;
		
	private Range_Week(short start, short end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public boolean isInRange(long now) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
		// Calendar numbers Sunday 1 through Saturday 7, so "2-6" means Monday to Friday. "7-1" is
		// swapped to 1-7 and matches every day rather than wrapping from Saturday to Sunday.
		short dayOfweek = (short) calendar.get(Calendar.DAY_OF_WEEK);
		return start<=dayOfweek && end>=dayOfweek;
	}
	
	static Range_Week parse(String string) {
		String[] parts = string.split("-");
		String startText = parts[0];
		String endText = (parts.length>1) ? parts[1] : parts[0];

		short start = Short.parseShort(startText);
		short end = Short.parseShort(endText);
		if (start > end) {
			short temp = start;
			start = end;
			end = temp;
		}
		return new Range_Week(start, end);
	}
}
