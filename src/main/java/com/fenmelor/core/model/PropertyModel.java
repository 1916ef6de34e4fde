package com.fenmelor.core.model;

/**
 * A source of property values, read once when a battle model is built from it.
 */
public interface PropertyModel {
	int getPropertyValue(Property property);
}
