/*
 * Gathers property deltas for one object id and turns them into parameter objects carrying
 * parallel propIds and changes lists. Each addPropertChange writes into two lists: propAndValues
 * keeps every entry, so toParamObject can be called any number of times, while
 * clearable4propAndValues is emptied by toParamObjectAndClear, which returns null when nothing was
 * added since the previous drain.
 */
package com.fenmelor.core.battle.object.prop;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.IClearableResult;
import com.fenmelor.core.battle.result.IResult;
import com.fenmelor.core.model.Property;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PropertyChange implements IResult, IClearableResult {
	
	private static final long serialVersionUID = -598481346608043255L;	
		
	private int objectId;
	private List<Map.Entry<Property, Integer>> propAndValues;
	private List<Map.Entry<Property, Integer>> clearable4propAndValues;

	public PropertyChange(FightableObject object) {
		this.objectId = object.getId();
		this.propAndValues = new ArrayList<>();
		this.clearable4propAndValues = new ArrayList<>();
	}
	
	public int getObjectId() {
		return objectId;
	}

	/**
	 * The same property may be added more than once; entries are kept in order and never merged.
	 */
	public void addPropertChange(Property property, int changeValue){
		propAndValues.add(new AbstractMap.SimpleEntry<>(property, changeValue));
		clearable4propAndValues.add(new AbstractMap.SimpleEntry<>(property, changeValue));
	}
	
	public List<java.util.Map.Entry<Property, Integer>> getPropAndValues() {
		return propAndValues;
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject param = ParamObjectBuilderHelper.build();
		List<Integer> propIds = new ArrayList<>();
		List<Integer> changes = new ArrayList<>();
		propAndValues.forEach(propAndValue -> {
			// Both lists grow together, so propIds at index i pairs with changes at index i.
			propIds.add(propAndValue.getKey().id);
			changes.add(propAndValue.getValue());
		});		
		
		param.putInt("objectId", objectId);
		param.putList("propIds", propIds);
		param.putList("changes", changes);
		return param;
	}

	@Override
	public IParamObject toParamObjectAndClear() {
		if(clearable4propAndValues.isEmpty()){
			// A null result means no changes are pending since the last drain.
			return null;
		}
		
		IParamObject param = ParamObjectBuilderHelper.build();
		List<Integer> propIds = new ArrayList<>();
		List<Integer> changes = new ArrayList<>();
		clearable4propAndValues.forEach(propAndValue -> {
			propIds.add(propAndValue.getKey().id);
			changes.add(propAndValue.getValue());
		});
		
		// Emptying here is what makes the next call return null until new changes arrive, while
		// propAndValues stays intact.
		clearable4propAndValues.clear(); //Clear!!!
		
		param.putInt("objectId", objectId);
		param.putList("propIds", propIds);
		param.putList("changes", changes);
		return param;
	}
		
}
