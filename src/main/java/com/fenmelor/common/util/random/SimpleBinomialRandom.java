/*
 * Draws an integer in [min, max] as min plus the number of successes in max - min independent
 * trials, each succeeding with probability p via Math.random.
 */
package com.fenmelor.common.util.random;

/**
 * <pre>
 * 类名：SimpleBinomialRandom.java
 * 处理二项分布区间随机（简单循环算法）
 * </pre>
 */
public class SimpleBinomialRandom implements BinomialRandom {

	private int min;
	private int max;
	private double p;
	private int n;

	SimpleBinomialRandom(int min, int max, double p) {
		super();
		this.min = min;
		this.max = max;
		this.p = p;
		this.n = max - min;
	}

	@Override
	public int getMax() {
		return max;
	}

	@Override
	public int getMin() {
		return min;
	}

	@Override
	public double getP() {
		return p;
	}

	@Override
	public int random() {
		int sum = 0;

		// With n 2 and p 0.5, results min, min+1 and min+2 come out about 1:2:1.
		for (int index = 0; index < n; index++) {
			if (Math.random() < p) {
				sum++;
			}
		}

		return sum + min;
	}
}
