/*
 * A property set that keeps the given set's id but whose values are scaled by per-property
 * percentage factors.
 */
package com.fenmelor.core.battle.object.config;

import com.fenmelor.core.model.Property;

import java.util.EnumMap;

public class MonstPropDefineWithFactory extends MonstPropDefine {

	public MonstPropDefineWithFactory(MonstPropDefine propDefine, EnumMap<Property, Integer> factories) {
		super(propDefine.getId(), new PropertyComponent(propDefine.getPropertyComponent(), factories));
	}
}
