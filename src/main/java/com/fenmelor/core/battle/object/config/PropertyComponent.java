/*
 * Holds one integer per Property in an EnumMap. Values come either from XML attributes or from
 * scaling another component by percentage factors. They are exposed through getters, through the
 * live map and through a BattleModel built from its entries.
 */
package com.fenmelor.core.battle.object.config;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.object.prop.BattleModel;
import com.fenmelor.core.model.Property;

import java.util.EnumMap;
import java.util.Map;

import org.w3c.dom.Element;

public class PropertyComponent {

	/**
	 * Filled for every Property at construction, which the getters rely on because they unbox the
	 * stored Integer.
	 */
	private EnumMap<Property, Integer> propertys = new EnumMap<Property, Integer>(Property.class);

	/**
	 * 读取指定xml的property属性
	 */
	public PropertyComponent(Element propertyElement) {

		for (Property property : Property.values()) {
			// A missing attribute reads as 0, and fractional values are truncated toward zero.
			propertys.put(property, (int) XmlReader.getAttributeFloat(propertyElement, property.getSimplifyName(), 0.0f));
		}
	}

	/**
	 * 根据配置系数和原始属性生成新属性
	 */
	public PropertyComponent(PropertyComponent clonable, EnumMap<Property, Integer> factories) {

		for (Map.Entry<Property, Integer> entry : clonable.propertys.entrySet()) {
			Property property = entry.getKey();
			// Multiplied in long so that a large value times a large factor cannot overflow int
			// before the division. Integer division truncates, so 250 at 130 gives 325 and 7 at 50
			// gives 3. Every factor must be non-null.
			propertys.put(property, (int) ((long) factories.get(property) * entry.getValue() / 100));
		}

	}

	public int getAnger() {
		return propertys.get(Property.Anger);
	}

	public void setAnger(int anger) {
		propertys.put(Property.Anger, anger);
	}

	public int getAttackRadio() {
		return propertys.get(Property.AttackRadio);
	}

	public int getPhysicalDefRadio() {
		return propertys.get(Property.PhyDefRadio);
	}

	public int getMagicDefRadio() {
		return propertys.get(Property.MagicDefRadio);
	}

	public int getLife() {
		return propertys.get(Property.THp);
	}

	public int getAttack() {
		return propertys.get(Property.Attack);
	}

	public int getPhysicalDefence() {
		return propertys.get(Property.PhyDef);
	}

	public int getMagicDefense() {
		return propertys.get(Property.MagicDef);
	}

	public int getCritRate() {
		return propertys.get(Property.CriticalHitRate);
	}

	public int getAntiCritRate() {
		return propertys.get(Property.AntiCriticalHitRate);
	}

	public int getCritDmgAddRate() {
		return propertys.get(Property.CriticalDmgAddRate);
	}

	public int getHitRate() {
		return propertys.get(Property.HitRate);
	}

	public int getDodgeRate() {
		return propertys.get(Property.DodgeRate);
	}

	public int getCounterRate() {
		return propertys.get(Property.CounterRate);
	}

	public int getAntiCounterRate() {
		return propertys.get(Property.AntiCounterRate);
	}

	public int getFinalDmgAdd() {
		return propertys.get(Property.FinalDmgAdd);
	}

	public int getFinalDmgReduce() {
		return propertys.get(Property.FinalDmgReduce);
	}

	public int getDmgAddRate() {
		return propertys.get(Property.DmgAddRate);
	}

	public int getDmgReduceRate() {
		return propertys.get(Property.DmgReduceRate);
	}

	public int getHealAdd() {
		return propertys.get(Property.HealAdd);
	}

	public int getHealAddRate() {
		return propertys.get(Property.HealAddRate);
	}

	public int getBeHealAdd() {
		return propertys.get(Property.BeHealAdd);
	}

	public int getBeHealAddRate() {
		return propertys.get(Property.BeHealAddRate);
	}

	/**
	 * Returns the live map, so writes through it change this component.
	 */
	public Map<Property, Integer> getProeprties() {
		return propertys;
	}

	/**
	 * The model receives this map's entry set directly, not a copy made here.
	 */
	public BattleModel toBattleModel() {
		return new BattleModel(propertys.entrySet());
	}

}
