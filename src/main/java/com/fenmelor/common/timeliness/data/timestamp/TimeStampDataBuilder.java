/*
 * Factory enum for TimeStampData in which each constant implements build. DailyTSDataBuilder
 * passes ExpiryDaily.expiryDaily as the expiry generator.
 */
package com.fenmelor.common.timeliness.data.timestamp;

import com.fenmelor.common.timeliness.data.DataIniter;
import com.fenmelor.common.timeliness.time.ExpiryDaily;

import java.io.Serializable;

/** 时间戳数据生成器的构造器 */
public enum TimeStampDataBuilder {
	DailyTSDataBuilder {
		@Override
		public <T extends Serializable> TimeStampData<T> build(final T value, final DataIniter<T> dataIniter) {
			return new TimeStampData<>(value, dataIniter, ExpiryDaily.expiryDaily);
		}

	}
	;

	public abstract <T extends Serializable> TimeStampData<T> build(T value, DataIniter<T> dataIniter);
}
