/*
 * Occasion with no parameters: parse ignores params, and isInOccasion reports true for any
 * arguments.
 */
package com.fenmelor.core.battle.buff.affix.occasion;

import org.w3c.dom.Element;

public class AffixOnExtra extends AffixOccasion{

	public AffixOnExtra(Element element) {
		super(element);
	}

	@Override
	public void parse(String params) {
		
	}

	@Override
	public AffixOccasionType getAffixOccasionType() {
		return AffixOccasionType.OnExtra;
	}

	@Override
	public boolean isInOccasion(Object... param) {
		return true;
	}
	
	
}
