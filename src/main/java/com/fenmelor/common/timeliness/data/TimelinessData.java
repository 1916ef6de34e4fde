/*
 * Base for values that expire. It holds the DataIniter that rebuilds a value, and subclasses
 * decide where the value lives and when it lapses.
 */
package com.fenmelor.common.timeliness.data;

import java.io.Serializable;

/** 具有时效性的数据 */
public abstract class TimelinessData<T extends Serializable>
	implements Serializable {
	private static final long serialVersionUID = 1L;

	protected DataIniter<T> dataIniter;

	public TimelinessData(final DataIniter<T> dataIniter) {
		this.dataIniter = dataIniter;
	}

	public abstract T get(long userId);

	public abstract void set(long userId, T value);
}
