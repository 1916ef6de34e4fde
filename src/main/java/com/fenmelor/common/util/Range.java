package com.fenmelor.common.util;

/**
 * One part handed out by RangePartition, from start to end.
 */
public class Range {

	public final int start;
	public final int end;

	public Range(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
