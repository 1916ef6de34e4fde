package com.fenmelor.core.model;

/**
 * 属性的容器 <br>
 * 提供三种属性值累加的形式 <br>
 * <br>
 * 如有一个值类型为volume <br>
 * 基础值为与某属性相关的数值 <br>
 * 为200 <br>
 * 累加值为装备附加的值150 <br>
 * 初始的增加额外百分比为10, 套装给的额外百分比为5, 则累加的百分比为15 最终值为 200 * (1 + 0.15) + 150
 * = 380 <br>
 * 最终值为380
 * 
 */
public class ContainerValue {
	protected int base;
	protected int addValue;
	protected int addPercen;

	public ContainerValue() {
		this(0);
	}

	public ContainerValue(int base) {
		this.base = base;
		this.addValue = 0;
		this.addPercen = 0;
	}

	public void addBase(int value) {
		this.base += value;
	}

	public void addValue(int value) {
		this.addValue += value;
	}

	public void addPercen(int value) {
		this.addPercen += value;
	}

	/**
	 * Replaces the base value and also clears the accumulated flat and percent bonuses.
	 */
	public void setValue(int value) {
		this.base = value;
		this.addValue = 0;
		this.addPercen = 0;
	}

	public int getValue() {
		// The percent applies to the base only, is truncated to int, and the flat bonus is added
		// afterwards: base 200, 15 percent, flat 150 gives 230 + 150 = 380.
		return ((int) (base * (100.0 + addPercen) / 100.0)) + addValue;
	}
}
