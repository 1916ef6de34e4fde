/*
 * Computes a property bonus from an expression evaluated with the container's TExprParams, then
 * adds the percent and value increments collected through combine. PropertyUtil splits the
 * expression's long result into percent and flat parts, and the flat part lands where the fixed
 * attach type says.
 */
package com.fenmelor.core.model;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;

/**
 * 暂时只支持整形<br>
 */
public class PropertyCombineExpression implements IPropertyCombine {
	public final Property property;
	private int percent;
	private int value;
	private TExprParser valueParser;
	private final PropertyAttachType attachType;

	public PropertyCombineExpression(Property property, String expression, PropertyAttachType attachType) {
		this.property = property;
		// Parsed once, but each getPercent, getValue or addProperty call evaluates it again, and
		// the result must be a Number.
		valueParser = new TExprParser(expression);
		this.value = 0;
		this.percent = 0;
		this.attachType = attachType;
	}

	@Override
	public Property getProperty() {
		return property;
	}

	@Override
	public int getPercent(TExprParams params) {
		long combineValue = getCombineValue(params);
		return PropertyUtil.getPercent(combineValue) + percent;
	}

	@Override
	public int getValue(TExprParams params) {
		long combineValue = getCombineValue(params);
		return PropertyUtil.getValue(combineValue) + value;
	}

	/**
	 * Returns only the raw expression result, without the increments, unlike getPercent and
	 * getValue.
	 */
	@Override
	public long getCombineValue(TExprParams params) {
		return ((Number)valueParser.calculate(params)).longValue();
	}

	@Override
	public void increasePercent(int value) {
		this.percent += value;
	}

	@Override
	public void increaseValue(int value) {
		this.value += value;
	}

	@Override
	public void addProperty(String propSrcType, PropertyContainer propertyContainer){
		// The expression is evaluated once and split, instead of twice as in the default method.
		// The increments are added to each part before the positive checks.
		long combineValue = getCombineValue(propertyContainer.getTParams());

		int percent = PropertyUtil.getPercent(combineValue) + this.percent;
		if(percent > 0) {
			propertyContainer.addPropertyPercen(propSrcType, property, percent);
		}

		int value = PropertyUtil.getValue(combineValue) + this.value;
		if(value > 0) {
			attachType.addProperty(propSrcType, propertyContainer,property, value);
		}
	}

	@Override
	public PropertyAttachType getAttachType() {
		return attachType;
	}

	@Override
	public void setAttachType(PropertyAttachType attachType) {
		// The attach type is final, so asking for a different one throws.
		if(!this.attachType.equals(attachType)) {
			throw new RuntimeException(String.format("AttachType[%s] can't be change.", this.attachType.name()));
		}
	}
}
