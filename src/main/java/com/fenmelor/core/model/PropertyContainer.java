package com.fenmelor.core.model;

import com.fenmelor.common.eval.TExprParams;

import java.util.EnumMap;

/**
 * Sums the parts that IPropertyCombine entries add, one ContainerValue per property. The params
 * are handed to expression entries when they are added.<br>
 * The source names where a part came from; only the totals are kept.
 */
public class PropertyContainer {
	private final TExprParams tParams;
	private final EnumMap<Property, ContainerValue> property_Value;

	public PropertyContainer(TExprParams tParams) {
		this.tParams = tParams;
		this.property_Value = new EnumMap<>(Property.class);
	}

	public TExprParams getTParams() {
		return tParams;
	}

	public void addBaseValue(String source, Property property, int value) {
		getContainerValue(property).addBase(value);
	}

	public void addPropertyValue(String source, Property property, int value) {
		getContainerValue(property).addValue(value);
	}

	public void addPropertyPercen(String source, Property property, int percent) {
		getContainerValue(property).addPercen(percent);
	}

	/**
	 * 0 for a property nothing was added to.
	 */
	public int getPropertyValue(Property property) {
		ContainerValue containerValue = property_Value.get(property);
		return containerValue == null ? 0 : containerValue.getValue();
	}

	private ContainerValue getContainerValue(Property property) {
		return property_Value.computeIfAbsent(property, p -> new ContainerValue());
	}
}
