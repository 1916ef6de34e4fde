/*
 * Special option that targets the selected camp's pet. loadConcerns adds the pet when there is one
 * and loads nothing else, so with no pet the list stays as it was.
 */
package com.fenmelor.core.battle.select.option.special;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Pet;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 宠物选择器
 * 
 */
public class SpecialOptionPet extends AbstractSpecialOption {

	public SpecialOptionPet(Element xmlElement) {
		super(xmlElement);
	}

	@Override
	protected void build(Element xmlElement) {

	}

	@Override
	public void loadConcerns(List<FightableObject> listTarget,
			BattleCamp selectCamp, FightableObject reference) {
		Pet pet = selectCamp.getPet();
		// With no pet, nothing is added, and the selection unit then moves on to its next option.
		if (pet !=null) {
			listTarget.add(pet);
		}

	}

	@Override
	public List<FightableObject> getSourceList() {
		return new ArrayList<FightableObject>(0);
	}

}
