/*
 * Keeps the value inside the object together with an expiry time from an IExpiryGenerator. Every
 * get and set checks that expiry. Once it has passed, a new expiry is generated and get replaces
 * the value with fresh init data.
 */
package com.fenmelor.common.timeliness.data.timestamp;

import com.fenmelor.common.timeliness.data.DataIniter;
import com.fenmelor.common.timeliness.data.TimelinessData;
import com.fenmelor.common.timeliness.time.IExpiryGenerator;

import java.io.Serializable;
import java.util.Date;

/**
 * 采用时间戳的方式来控制数据的时效
 * <p>
 * 在每次进行get操作的时候，都会去进行相关操作，不过，也正是这样，所以使用的时候就尽量能避免用在多线程情况下
 */
public class TimeStampData<T extends Serializable>
	extends TimelinessData<T> {
	private static final long serialVersionUID = 1L;

	///////////////////////////////////////////////////////////////////////////
	// 成员变量
	///////////////////////////////////////////////////////////////////////////
	private T value;
	private IExpiryGenerator expiryGenerator;

	private Date expiryUntil;

	/**
	 * @param dataIniter 数据初始化器
	 * @param expiryGenerator 生成过期时间的生成器(若不需要数据过期，则传递null)
	 */
	public TimeStampData(final T value, final DataIniter<T> dataIniter, final IExpiryGenerator expiryGenerator) {
		super(dataIniter);
		this.value = value;
		this.expiryGenerator = expiryGenerator;
		// A null generator leaves expiryUntil null, and updateExpiry then never reports expiry.
		this.expiryUntil = expiryGenerator == null ? null : expiryGenerator.generatorExpiry().expiryUntil;
	}

	@Override
	public T get(final long userId) {
		if (updateExpiry()) {
			value = dataIniter.getInitData(userId);
		}
		return value;
	}

	@Override
	public void set(final long userId, final T value) {
		this.value = value;
		// If the value has already expired, only the expiry moves forward; the value just set is
		// kept.
		updateExpiry();
	}

	@SuppressWarnings("deprecation")
	private boolean updateExpiry() {
		// The check is strictly before now. With expiryUntil at 10:00, a get at 10:01 returns
		// true, takes a new expiry and reloads the value; at exactly 10:00 the old value stays.
		if (expiryUntil != null && expiryUntil.getTime() < System.currentTimeMillis()) {
			expiryUntil = expiryGenerator.generatorExpiry().expiryUntil;
			return true;
		}
		return false;
	}
}
