/*
 * Holds a fixed percent and flat value for one Property, always attached as VALUE. Static helpers
 * parse and write the text form "code:combined#code:combined", splitting each combined long into
 * percent and value through PropertyUtil. TExprParams arguments are ignored because both parts are
 * constants.
 */
package com.fenmelor.core.model;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 自定义属性组合, 由百分比和定值两部分组成<br>
 * 与原属性值结合, 直接传入属性value, 通过转换方式转化为两个值<br>
 * 
 */
public class PropertyCombine implements IPropertyCombine {
	public final Property property;
	private int percent;
	private int value;

	/**
	 * Entries without exactly one colon, or with an unknown name, are logged and skipped; for
	 * example, "p4:5#p99:1#x" keeps only the p4 entry. A non-numeric value makes Long.parseLong
	 * throw. Null or empty input gives an empty list.
	 */
	public static ArrayList<PropertyCombine> parsePropertyCombineValue(String strPropertyValue) {
		if (StringUtil.isNullOrEmpty(strPropertyValue)) { return new ArrayList<>(); }

		String[] propItems = strPropertyValue.split("#");
		ArrayList<PropertyCombine> propertyValueList = new ArrayList<>(propItems.length);
		for (String propItem : propItems) {
			String[] propAndValue = propItem.split(":");
			if (propAndValue.length != 2) {
				LoggerUtil.warn("<PropertyValue>string of PropertyValue is illegal. " + propItem);
			} else {
				Property property = Property.getPropertyByName(propAndValue[0]);
				if (property == null) {
					LoggerUtil.warn("<PropertyValue>Property not exist. " + propAndValue[0]);
				} else {
					propertyValueList.add(new PropertyCombine(property, Long.parseLong(propAndValue[1])));
				}
			}
		}

		return propertyValueList;
	}

	/**
	 * Passing null params works because this class ignores them. The output uses the short codes
	 * that parsePropertyCombineValue reads back, and an empty or null collection gives "".
	 */
	public static String joinPropertyCombineValue(Collection<PropertyCombine> propertyValueList) {
		if(propertyValueList == null || propertyValueList.size() == 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		Iterator<PropertyCombine> iterator = propertyValueList.iterator();

		PropertyCombine property = iterator.next();
		sb.append(property.getProperty().getSimplifyName()).append(":").append(property.getCombineValue(null));

		while (iterator.hasNext()) {
			property = iterator.next();
			sb.append("#").append(property.getProperty().getSimplifyName()).append(":").append(property.getCombineValue(null));
		}

		return sb.toString();
	}

	public PropertyCombine(Property property, long combineValue) {
		this(property, PropertyUtil.getPercent(combineValue), PropertyUtil.getValue(combineValue));
	}

	public PropertyCombine(Property property, int percent, int value) {
		this.property = property;
		this.percent = percent;
		this.value = value;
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
	public Property getProperty() {
		return property;
	}

	@Override
	public PropertyAttachType getAttachType() {
		return PropertyAttachType.VALUE;
	}

	/**
	 * Only VALUE is accepted, because the attach type is fixed; any other type, or null, throws.
	 */
	@Override
	public void setAttachType(PropertyAttachType attachType) {
		if( !getAttachType().equals(attachType)) {
			throw new RuntimeException(String.format("AttachType[%s] can't be change.", getAttachType().name()));
		}
	}

	@Override
	public int getPercent(TExprParams params) {
		return percent;
	}

	@Override
	public int getValue(TExprParams params) {
		return value;
	}

	public int getPercent() {
		return percent;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The text is the name plus value*1000+percent; for example, Hp with value 150 and percent
		// 10 gives "hp,150010".
		return builder.append(property.getName()).append(",").append(value * 1000 + percent).toString();
	}

	public String getValueString() {
		return String.valueOf(value);
	}
}
