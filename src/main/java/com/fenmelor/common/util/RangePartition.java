/*
 * Enumerates consecutive Range chunks of partUnit width from start toward end, clamping the last
 * chunk's end to end; reset rewinds to start. E.g. 0, 10, 4 yields (0,4), (4,8), (8,10).
 */
package com.fenmelor.common.util;

import java.util.Enumeration;

/**
 * 处理按照范围---少量元素分区处理根据数值处理元素的功能
 */
public class RangePartition implements Enumeration<Range>{

	private int start;
	private int end;
	private int partUnit;
	private int now;

	public RangePartition(int start, int end, int partUnit) {
		this.start = start;
		this.end = end;
		this.partUnit = partUnit;
		this.now = this.start;
	}

	@Override
	public boolean hasMoreElements() {
		return now < end;
	}

	@Override
	public Range nextElement() {
		int rangeEnd = this.now+this.partUnit;
		Range rg = new Range(this.now, rangeEnd > this.end ? this.end : rangeEnd);
		this.now += this.partUnit;
		return rg;
	}
	
	public void reset(){
		this.now = this.start;
	}

}
