/*
 * A one-shot chance roll: decide draws once and caches the outcome, with the inevitable flag
 * forcing success and the impossible flag forcing failure before the rate is consulted.
 */
package com.fenmelor.core.battle.util;

import com.fenmelor.common.util.random.RandomUtil;

public class Probabilistic {
	private int rate;
	private boolean isInevitable;
	private boolean isImpossible;
	private boolean willDo;
	private boolean hasDecided = false;

	public Probabilistic(int rate, boolean isInevitable, boolean isImpossible) {
		this.rate = rate;
		this.isInevitable = isInevitable;
		this.isImpossible = isImpossible;
		this.willDo = false;
	}

	public Probabilistic(int rate) {
		this(rate, false, false);
	}

	/**
	 * Changes the outcome only if called before the first decide, since later calls return the
	 * cached result.
	 */
	public void addRate(int rate) {
		this.rate += rate;
	}

	//决定概率是否触发
	public boolean decide() {
		// make sure the decide could only once
		if (hasDecided) {
			return willDo;
		}

		hasDecided = true;
		
		if (this.isInevitable) {
			willDo = true;
		} else if (this.isImpossible) {
			willDo = false;
		} else {
			// Succeeds when the draw from RandomUtil.nextInt(100) is below rate.
			willDo = RandomUtil.nextInt(100) < rate;
		}

		return willDo;
	}
}
