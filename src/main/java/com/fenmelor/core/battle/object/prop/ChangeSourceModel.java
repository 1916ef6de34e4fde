/*
 * Per-property delta sums for one change source: changeRecords only for properties shown in
 * battle, realChangeRecords for all, including clamp corrections.
 */
package com.fenmelor.core.battle.object.prop;

import com.fenmelor.core.model.Property;

import java.util.EnumMap;

public class ChangeSourceModel {
	protected EnumMap<Property, Integer> changeRecords;
	protected EnumMap<Property, Integer> realChangeRecords;
	
	public ChangeSourceModel() {
		changeRecords = new EnumMap<>(Property.class);
		realChangeRecords = new EnumMap<>(Property.class);
	}
}
