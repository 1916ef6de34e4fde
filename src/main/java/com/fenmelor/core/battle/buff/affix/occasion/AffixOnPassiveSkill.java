/*
 * Occasion holding one passive skill id parsed from params and read through getSkillId;
 * isInOccasion returns true for any arguments.
 */
package com.fenmelor.core.battle.buff.affix.occasion;

import org.w3c.dom.Element;

public class AffixOnPassiveSkill extends AffixOccasion{

	public AffixOnPassiveSkill(Element element) {
		super(element);
	}

	private int skillId;
	
	@Override
	public void parse(String params) {
		// params must be a bare integer such as "12"; anything else throws NumberFormatException
		// during construction.
		skillId = Integer.parseInt(params);	
	}

	@Override
	public AffixOccasionType getAffixOccasionType() {
		return AffixOccasionType.OnPassiveSkill;
	}

	@Override
	public boolean isInOccasion(Object... param) {
		return true;
	}

	public int getSkillId() {
		return skillId;
	}
}
