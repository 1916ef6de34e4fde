/*
 * Contract for a property bonus made of a percent part and a flat value part, both read with
 * TExprParams. The default methods pack the two parts into one long, push them into a
 * PropertyContainer, and merge two bonuses for the same Property.
 */
package com.fenmelor.core.model;

import com.fenmelor.common.eval.TExprParams;

/**
 * 用于设置属性容器的属性<br>
 * 请使用PropertyContainer的addProperty()方法, 而不直接调用属性变量的方法<br>
 * 
 * 计算时请使用PropertyUtil方法组把玩法转变成属性变量<br>
 * 最后通过addProperty放入最终的属性容器<br>
 *
 */
public interface IPropertyCombine {
	Property getProperty();
	int getPercent(TExprParams params);
	int getValue(TExprParams params);
	void increasePercent(int value);
	void increaseValue(int value);
	PropertyAttachType getAttachType();
	void setAttachType(PropertyAttachType toAttachType);

	default long getCombineValue(TExprParams params) {
		return PropertyUtil.getCombineValue(getPercent(params), getValue(params));
	}

	/**
	 * The percent goes straight to the container's percent part, while the flat value is routed by
	 * getAttachType(), which must be non-null when the value is positive. Parts of zero or below
	 * are not added at all.
	 */
	default void addProperty(String propSrcType, PropertyContainer propertyContainer){
		int percent = getPercent(propertyContainer.getTParams());
		if(percent > 0) {
			propertyContainer.addPropertyPercen(propSrcType, getProperty(), percent);
		}

		int value = getValue(propertyContainer.getTParams());
		if(value > 0) {
			getAttachType().addProperty(propSrcType, propertyContainer,getProperty(), value);
		}
	}

	/**
	 * Both sides must name the same Property, and two non-null attach types must match, or a
	 * RuntimeException is thrown. The other side's parts are read with params and added, and a
	 * null attach type here takes the other's.
	 */
	default void combine(IPropertyCombine propertyValue, TExprParams params) {
		if(getProperty() == propertyValue.getProperty()) {
			PropertyAttachType attach = getAttachType();
			PropertyAttachType sourecAttach = propertyValue.getAttachType();
			if (attach != null && sourecAttach != null && !attach.equals(sourecAttach)) {
				throw new RuntimeException(String.format("attch type[%s] try combine attch type[%s]", sourecAttach, attach));
			}

			increasePercent(propertyValue.getPercent(params));
			increaseValue(propertyValue.getValue(params));
			if(attach == null) {
				setAttachType(sourecAttach);
			}

		} else {
			throw new RuntimeException(String.format("property[%s] try combine property[%s]", propertyValue.getProperty().getName(), getProperty().getName()));
		}
	}
}
