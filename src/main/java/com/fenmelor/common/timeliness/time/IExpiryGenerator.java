/*
 * Defines expiry generators whose generatorExpiry returns an ExpiryContext with the current time,
 * the target expiry moment and the span between them. Being Serializable, each implementation
 * declares its own serialVersionUID.
 */
package com.fenmelor.common.timeliness.time;

import java.io.Serializable;
import java.util.Date;

/**
 * 理过期对象的时效产生器。返回某个时效期限的相关上下文。<p>
 * 通过实现该接口，用于实现计算某个对象的时效，即过期时间
 */
public interface IExpiryGenerator extends Serializable {
	
	/**
	 *  用于生成时效的上下文信息
	 */
	static class ExpiryContext {
		
		public final Date currentTime;

		/**
		 * In the shown implementations this is expiryUntil minus currentTime wrapped as a Date, so
		 * getTime() yields a duration in ms, not a moment.
		 */
		public final Date expiryVia;
		
		public final Date expiryUntil;
		
		/**
		 * @param current
		 *            当前时间
		 * @param expiryVia
		 *            过期计算参考量
		 * @param expiryUntil
		 *            过期参照基准(一般可以用来计算中间期限，小时，天，年，周等)
		 */
		public ExpiryContext(Date current,Date expiryVia,Date expiryUntil) {
			this.currentTime = current;
			this.expiryVia = expiryVia;
			this.expiryUntil = expiryUntil;
		}

	}

	ExpiryContext generatorExpiry();
}
