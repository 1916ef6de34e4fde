/*
 * Option that loads every non-pet fighter of the selected camp and sorts them by one configured
 * property, lowest value first. The property is looked up from the element's params attribute when
 * the option is built.
 */
package com.fenmelor.core.battle.select.option.property;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.model.Property;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Propertyasc
 * 
 */
public class PropOptSelectorAsc extends AbstractPropOption {

	/**
	 * Set by build during super construction, from the params attribute, and only read later by
	 * the comparator.
	 */
	private Property property;

	public PropOptSelectorAsc(Element xmlElement) {
		super(xmlElement);
	}

	@Override
	public PropOptionType getPropOptionType() {
		return PropOptionType.Asc;
	}

	@Override
	protected void build(Element xmlElement) {
		property = Property
				.getPropertyByName(xmlElement.getAttribute("params"));
	}

	@Override
	public void loadConcerns(List<FightableObject> listTarget,
			BattleCamp selectCamp, FightableObject reference) {
		// Fighters are appended to what the caller passed in, so the sort also reorders any
		// entries already in listTarget.
		listTarget.addAll(selectCamp.getAllFighterWithoutPet());
		Collections.sort(listTarget, new Comparator<FightableObject>() {
			@Override
			public int compare(FightableObject f1, FightableObject f2) {

				// Difference of the two values: values 3 and 7 give -4, so the fighter with 3
				// comes first.
				return f1.getProperty(property) - f2.getProperty(property);
			}
		});
	}

}
