package com.fenmelor.core.model;

import com.fenmelor.common.eval.TExprParams;

/**
 * Property model held in a PropertyContainer. Level and evol are its base values, and the level is
 * also the "Lv" param that expression entries read.
 */
public class PropertyModelImpl implements PropertyModel {
	private static final String SOURCE = "model";

	protected final PropertyContainer propertyContainer;

	public PropertyModelImpl(int level, int evol) {
		TExprParams params = new TExprParams();
		params.put("Lv", level);
		propertyContainer = new PropertyContainer(params);
		propertyContainer.addBaseValue(SOURCE, Property.Level, level);
		propertyContainer.addBaseValue(SOURCE, Property.Evol, evol);
	}

	@Override
	public int getPropertyValue(Property property) {
		return propertyContainer.getPropertyValue(property);
	}
}
