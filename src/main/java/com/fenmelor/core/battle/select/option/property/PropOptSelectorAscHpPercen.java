/*
 * Option that loads every non-pet fighter of the selected camp and orders them by current Hp
 * divided by THp, lowest ratio first. Both properties are fixed, so nothing is read from the XML
 * element.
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
 * PropertyasHpPercen
 * 
 */
public class PropOptSelectorAscHpPercen extends AbstractPropOption {

	public PropOptSelectorAscHpPercen(Element xmlElement) {
		super(xmlElement);
	}

	@Override
	public PropOptionType getPropOptionType() {
		return PropOptionType.HpPercenAsc;
	}

	/**
	 * Nothing to configure, because the comparator always compares Hp over THp.
	 */
	@Override
	protected void build(Element xmlElement) {
	}

	@Override
	public void loadConcerns(List<FightableObject> listTarget,
			BattleCamp selectCamp, FightableObject reference) {
		listTarget.addAll(selectCamp.getAllFighterWithoutPet());
		Collections.sort(listTarget, new Comparator<FightableObject>() {
			@Override
			public int compare(FightableObject f1, FightableObject f2) {
				// The values are held as floats so the division keeps its fraction: 30 Hp of 120
				// THp gives 0.25, not 0.
				float h1 = f1.getProperty(Property.Hp);
				float mh1 = f1.getProperty(Property.THp);
				float h2 = f2.getProperty(Property.Hp);
				float mh2 = f2.getProperty(Property.THp);
				
				float percen1 = h1/mh1;
				float percen2 = h2/mh2;
				// Returns -1 only when f1's ratio is strictly lower; for 0.25 against 0.5 it gives
				// -1, so the more wounded fighter comes first.
				return percen1<percen2?-1:1;
			}
		});
	}

}
