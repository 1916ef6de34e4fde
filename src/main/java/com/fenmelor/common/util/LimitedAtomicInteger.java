/*
 * Counter bounded by an upper and a lower limit that, instead of overflowing, jumps back to its
 * initial value and continues from there. Both public operations are synchronized and the private
 * helpers run only inside them, so each read-modify-write is atomic per instance.
 */
package com.fenmelor.common.util;

/**
 * 线程安全的受大小限制的AtomicInteger
 */
public class LimitedAtomicInteger {
	/** 当前值 */
	private int curValue;
	/** 上限 */
	private final int upperLimit;
	/** 下限 */
	private final int lowerLimit;
	/** 初始值 */
	private final int initValue;
	
	/**
	 * 限上下限为：-2^28和2^28-2
	 * @param initValue 初始值
	 */
	public LimitedAtomicInteger(int initValue){
		this(0x0ffffffe, 0xf0000000, initValue);
	}
	
	public LimitedAtomicInteger(int upperLimit, int lowerLimit, int initValue){
		// Rejects an initial value outside the limits, or limits given in reverse.
		if(initValue > upperLimit || initValue < lowerLimit || upperLimit < lowerLimit){
			throw new IllegalArgumentException("initValue>upperLimit || initValue<lowerLimit || upperLimit<lowerLimit");
		}
		this.curValue = initValue;
		this.upperLimit = upperLimit;
		this.lowerLimit = lowerLimit;
		this.initValue = initValue;
	}
	
	/**
	 * 增加值<br>
	 * 如果增加到溢出值就会自动回到初始值
	 * @return 增加后的新值(溢出时，会变成初始值后再增加)
	 */
	synchronized public int incrementAndGet(){
		int id = this.incrementAndGet0();
		// Example: limits 10 and -10, init 0, current 10: the step gives 11, so the value resets
		// to 0 and 1 is returned.
		if(id > upperLimit){
			this.setCurValue(initValue);
			return this.incrementAndGet0();
		}
		return id;
	}
	
	/**
	 * 减少值<br>
	 * 如果减少到溢出值就会自动回到初始值
	 * @return 减少后的新值(溢出时，会变成初始值后再减少)
	 */
	synchronized public int decrementAndGet(){
		int id = this.decrementAndGet0();
		if(id < lowerLimit){
			this.setCurValue(initValue);
			return this.decrementAndGet0();
		}
		return id;
	}
	
	/**
	 * 增加值
	 */
	private int incrementAndGet0(){
		++curValue;
		return curValue;
	}
	
	/**
	 * 减少值
	 */
	private int decrementAndGet0(){
		--curValue;
		return curValue;
	}
	
	/**
	 * 设置值
	 */
	private void setCurValue(int value){
		curValue = value;
	}
}
