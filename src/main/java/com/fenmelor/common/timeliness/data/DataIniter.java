package com.fenmelor.common.timeliness.data;

import java.io.Serializable;

/** 数据初始化器 */
@FunctionalInterface
public interface DataIniter<T>
	extends Serializable {
	/** 获取初始化数据 */
	public T getInitData(long userId);
}
