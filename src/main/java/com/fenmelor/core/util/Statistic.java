/*
 * Keeps running totals of damage and healing and serializes them as two int entries for the
 * protocol layer.
 */
package com.fenmelor.core.util;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ISerialObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;

public class Statistic implements ISerialObject {
	
	private int sumDmg;
	private int sumHeal;

	public Statistic()
	{
		this(0, 0);
	}
	
	public Statistic(int sumDmg, int sumHeal)
	{
		this.sumDmg = sumDmg;
		this.sumHeal = sumHeal;
	}
	
	/**
	 * Sums use plain int addition, so a negative argument lowers the total and values past
	 * Integer.MAX_VALUE wrap around.
	 */
	public void addDmg(int dmg)
	{
		this.sumDmg += dmg;
	}
	
	public void addHeal(int heal)
	{
		this.sumHeal += heal;
	}
	
	public int getSumDmg()
	{
		return this.sumDmg;
	}
	
	public int getSumHeal()
	{
		return this.sumHeal;
	}

	@Override
	public IParamObject toParamObject() {

		// A receiver reads the totals by the keys "sumDmg" and "sumHeal".
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putInt("sumDmg", this.getSumDmg());
		param.putInt("sumHeal", this.getSumHeal());
		
		return param;
	}
}
