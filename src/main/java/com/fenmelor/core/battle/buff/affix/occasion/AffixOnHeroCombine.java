/*
 * Occasion configured with a '#'-separated list of hero ids; isInOccasion returns true without
 * consulting the ids.
 */
package com.fenmelor.core.battle.buff.affix.occasion;

import org.w3c.dom.Element;

public class AffixOnHeroCombine extends AffixOccasion{

	public AffixOnHeroCombine(Element element) {
		super(element);
	}

	private int[] heroIds;
	
	@Override
	public void parse(String params) {
		// For params "3#8" this yields heroIds {3, 8}; an empty or non-numeric piece throws
		// NumberFormatException out of the constructor.
		String[] idStrs = params.split("#");
		heroIds = new int[idStrs.length];
		for(int i=0;i<idStrs.length;i++){
			heroIds[i] =Integer.parseInt(idStrs[i]);
		}
	}
	
	@Override
	public AffixOccasionType getAffixOccasionType() {
		return AffixOccasionType.OnHeroCombine;
	}

	@Override
	public boolean isInOccasion(Object... param) {
		return true;
	}

}
