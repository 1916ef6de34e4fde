package com.fenmelor.core.model;

/**
 * Packs a percent part and a value part into one long as value * 1000 + percent, the form config
 * strings and expressions give: 150015 is value 150 and percent 15.<br>
 * The percent must stay within -999..999, and both parts must have the same sign to unpack
 * unchanged.
 */
public class PropertyUtil {
	private static final int PERCENT_RANGE = 1000;

	public static long getCombineValue(int percent, int value) {
		return (long) value * PERCENT_RANGE + percent;
	}

	public static int getPercent(long combineValue) {
		return (int) (combineValue % PERCENT_RANGE);
	}

	public static int getValue(long combineValue) {
		return (int) (combineValue / PERCENT_RANGE);
	}
}
