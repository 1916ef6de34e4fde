/*
 * Stores each fighter's properties as a base map plus an accumulated change map, and getProperty
 * returns their sum. changeValue is the main path: it runs the registered fix's beforeChange, adds
 * the delta, records it under the change source, dispatches OnChangePropertyEvent, then runs
 * afterChange, which may clamp the value through fixValueChange. Temporary changes are remembered
 * under integer keys so cancelTempChange can apply the opposite deltas. Per-source records are
 * later drained into a PropertyChange by loadAndClearChangeValue.
 */
package com.fenmelor.core.battle.object.prop;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.event.event.OnChangePropertyEvent;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.model.Property;
import com.fenmelor.core.model.PropertyModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * <p>
 *  战斗数据模型
 */
public class BattleModel implements Cloneable,Serializable {
	
	private static final long serialVersionUID = -8699047202671085895L;

	/**
	 * One fix per property, keyed by getProperty, shared by all instances; registering a second
	 * fix for the same property would replace the first.
	 */
	private static Map<Property, IPropFix> propFixes = new HashMap<Property, IPropFix>();
	static{
		addPropFix(new HpFix());
		addPropFix(new AngerFix());
		addPropFix(new SoulFix());
	}
	
	private static void addPropFix(IPropFix propFix){
		propFixes.put(propFix.getProperty(), propFix);
	}
	
	/**数值记录*/
	private EnumMap<Property, Integer> property_Value;
	/**修改记录*/
	private EnumMap<Property, Integer> changeValueMaps = new EnumMap<Property, Integer>(Property.class);
	
	/**
	 * Maps each temporary-change key to the summed requested deltas, per property, applied under
	 * that key.
	 */
	private Map<Integer, EnumMap<Property, Integer>> tempChanges;
	
	/**
	 * Only None and Buff get their own record instance; every other source resolves to None's
	 * instance through getChangeSourceModel.
	 */
	private Map<PropertyChangeSource, ChangeSourceModel> changeSourceModels;
	
	/**
	 * Next key handed out by changeValueTemp; init resets it to 1.
	 */
	private int changeKey;
	
	/**
	 * Later entries overwrite earlier ones for the same property, and Hp is then set to THp, so
	 * any Hp passed in is replaced.
	 */
	public BattleModel(Collection<Entry<Property, Integer>> propertyAndValues) {
		property_Value = new EnumMap<Property, Integer>(Property.class);
		
		propertyAndValues.forEach(propertyAndValue -> {
			property_Value.put(propertyAndValue.getKey(), propertyAndValue.getValue());
		});
		//初始化Hp,==THp
		property_Value.put(Property.Hp, property_Value.get(Property.THp));
		
		init();
	}
	
	public BattleModel(PropertyModel modelSource) {
		property_Value = new EnumMap<Property, Integer>(Property.class);
		for(Property property : Property.values()){
			property_Value.put(property, modelSource.getPropertyValue(property));
		}
		//初始化Hp,==THp
		property_Value.put(Property.Hp, property_Value.get(Property.THp));
		
		init();
	}
	
	private void init(){
		tempChanges = new HashMap<Integer, EnumMap<Property, Integer>>();
		changeKey = 1;
		
		changeSourceModels = new HashMap<>();		
		//为None和Buff添加记录实例，其他来源使用None的记录
		changeSourceModels.put(PropertyChangeSource.None, new ChangeSourceModel());
		changeSourceModels.put(PropertyChangeSource.Buff, new ChangeSourceModel());
	}
	
	/**
	 * Adds to the base value, counting a missing entry as 0; accumulated changes, fixes and events
	 * are untouched.
	 */
	public void addInitValue(Property property, int value){
		Integer oriValue = property_Value.get(property);
		property_Value.put(property, oriValue == null ? value : (oriValue + value));
	}
	
	public void setInitValue(Property property, int value){
		property_Value.put(property, value);
	}
	
	public int getBaseProperty(Property property){
		Integer originValue = property_Value.get(property);
		return originValue == null ? 0 : originValue;
	}
	
	/**
	 * Base plus accumulated change, missing entries counting as 0, e.g. base 10 with change -3
	 * gives 7.
	 */
	public int getProperty(Property property){
		Integer originValue = property_Value.get(property);
		originValue = originValue == null ? 0 : originValue;
		
		Integer changeValue = changeValueMaps.get(property);
		changeValue = changeValue == null ? 0 : changeValue;
		return originValue + changeValue;
	}
	
	public ChangeSourceModel getChangeSourceModel(PropertyChangeSource changeSource){
		ChangeSourceModel sourceModel = changeSourceModels.get(changeSource);
		if(sourceModel == null){
			sourceModel = changeSourceModels.get(PropertyChangeSource.None);
		}		
		return sourceModel;
	}
	
	/**
	 * The returned value is read after afterChange, so it includes any clamp, e.g. Anger 6 plus 5
	 * becomes 11, AngerFix adds -3, and 8 is returned.
	 */
	public int changeValue(FightableObject host, Property property, int changeValue, PropertyChangeSource source){
		ChangeSourceModel sourceModel = getChangeSourceModel(source);
		//前置同步修改值修正
		IPropFix propFix = propFixes.get(property);
		if(propFix != null){
			propFix.beforeChange(host, this);
		}
		
		//改变值
		Integer originValue = property_Value.get(property);
		originValue = originValue == null ? 0 : originValue;
		Integer hasChangedValue = changeValueMaps.get(property);
		hasChangedValue = hasChangedValue == null ? 0 : hasChangedValue;
		hasChangedValue += changeValue;
		changeValueMaps.put(property, hasChangedValue);
		//记录修改记录
		//记录change value到sourceModel，用于显示
		if(property.displayInBattle){
			Integer recordedChange = sourceModel.changeRecords.get(property);
			sourceModel.changeRecords.put(property, recordedChange == null ? changeValue : recordedChange + changeValue);
		}
		//记录real change value
		Integer realRecorded = sourceModel.realChangeRecords.get(property);
		sourceModel.realChangeRecords.put(property, realRecorded == null ? changeValue : realRecorded + changeValue);
		
		//触发事件
		OnChangePropertyEvent onChangePropertyEvent = new OnChangePropertyEvent(host, property, source);
		// Dispatched before afterChange, so listeners read the value before any clamp.
		host.getBattle().getDispatcher().dispatchEvent(onChangePropertyEvent);
		
		//后置同步修改值修正
		if(propFix != null){
			propFix.afterChange(host, this);
		}
		//返回当前值
		return originValue + changeValueMaps.get(property);
	}
	
	/**
	 * Returns the new key; pass it to cancelTempChange to undo the change.
	 */
	public int changeValueTemp(FightableObject host, Property property, int changeValue, PropertyChangeSource source){
		int key = changeKey ++;
		changeValueTemp(host, key, property, changeValue, source);
		
		return key;
	}

	/**
	 * Calling again with the same key adds to that key's stored delta, and the stored amount is
	 * the requested change rather than the value after clamping.
	 */
	public void changeValueTemp(FightableObject host, final int key, final Property property, final int change, PropertyChangeSource source) {
		changeValue(host, property, change, source);
		
		EnumMap<Property, Integer> tempChange = tempChanges.get(key);
		if(tempChange == null){
			tempChange = new EnumMap<>(Property.class);
			tempChanges.put(key, tempChange);
		}
		Integer previousChange = tempChange.get(property);
		tempChange.put(property, previousChange == null ? change : previousChange + change);
	}
	
	/**
	 * Skips fixes, events and display records; only real records are updated, under Other, which
	 * resolves to None's instance.
	 */
	public void fixValueChange(Property property, int changeValue){
		ChangeSourceModel changeSource = getChangeSourceModel(PropertyChangeSource.Other);
		Integer hasChangedValue = changeValueMaps.get(property);
		hasChangedValue = hasChangedValue == null ? 0 : hasChangedValue;
		hasChangedValue += changeValue;
		changeValueMaps.put(property, hasChangedValue);
		Integer recorded = changeSource.realChangeRecords.get(property);
		changeSource.realChangeRecords.put(property, recorded == null ? changeValue : recorded + changeValue);
	}
	
	/**修改最终值*/
	public void resetLastChange(Property property, int value, PropertyChangeSource source){
		ChangeSourceModel changeSource = getChangeSourceModel(source);

		Integer recorded = changeSource.realChangeRecords.get(property);
		// Does nothing when the source has recorded no real change for the property.
		if(recorded == null || recorded == 0){
			return ;
		}
		
		changeSource.realChangeRecords.put(property, value);
		
		Integer changeValue = changeValueMaps.get(property);
		changeValue = changeValue == null ? 0 : changeValue;
		// Shifts the accumulated change by the gap between old and new record, e.g. change -30,
		// recorded -20, value -12 gives -30 - (-8) = -22.
		int afterFixValue = changeValue - (recorded - value);
		changeValueMaps.put(property, afterFixValue);
		
		if(property.displayInBattle){
			changeSource.changeRecords.put(property, value);
		}
	}
	
	/**
	 * Undoes through changeValue with negated deltas, so fixes and events run again; an unknown
	 * key is ignored.
	 */
	public void cancelTempChange(FightableObject host, int key, PropertyChangeSource source){
		EnumMap<Property, Integer> tempChange = tempChanges.get(key);
		if(tempChange != null){
			for(Entry<Property, Integer> entry : tempChange.entrySet()){
				changeValue(host, entry.getKey(), -entry.getValue(), source);
			}
			tempChanges.remove(key);
		}
	}
	
	/**
	 * Since unregistered sources resolve to None, draining any of them clears the None records
	 * that those sources share.
	 */
	public void loadAndClearChangeValue(PropertyChange propChange, PropertyChangeSource changeSource){
		ChangeSourceModel sourceModel = getChangeSourceModel(changeSource);
		
		for(Entry<Property, Integer> entry : sourceModel.changeRecords.entrySet()){
			// Zero sums are skipped so no empty entries are sent.
			if(entry.getValue() != 0){
				propChange.addPropertChange(entry.getKey(), entry.getValue());
			}
		}
		sourceModel.changeRecords.clear();
		sourceModel.realChangeRecords.clear();
	}
	
	@Override
	public Object clone() {
		BattleModel copy = null;
		try {
			copy = (BattleModel)super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerUtil.warn("BattleModel Clone Failed!!");
		}		
		// The copy keeps only base values; accumulated changes, temporary changes, source records
		// and the key counter start fresh through init.
		copy.property_Value = new EnumMap<Property, Integer>(Property.class);
		copy.changeValueMaps = new EnumMap<Property, Integer>(Property.class);
		copy.init();
		
		for(Entry<Property, Integer> propertyAndValue : property_Value.entrySet()){
			copy.property_Value.put(propertyAndValue.getKey(), propertyAndValue.getValue());
		}
		return copy;
	}
		
}
