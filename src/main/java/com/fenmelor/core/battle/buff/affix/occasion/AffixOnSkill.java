/*
 * Occasion configured as skill id and skill stage, storing both for callers to read through the
 * getters; isInOccasion returns true for any arguments.
 */
package com.fenmelor.core.battle.buff.affix.occasion;

import org.w3c.dom.Element;

public class AffixOnSkill extends AffixOccasion{

	public AffixOnSkill(Element element) {
		super(element);
	}

	//技能ID#触发时机
	private int skillId;
	private Occasion4Skill skillOccasion;
	
	@Override
	public void parse(String params) {
		String[] idAndOccasion = params.split("#");
		this.skillId =  Integer.parseInt(idAndOccasion[0]);
		// For "1001#2", skillId is 1001 and skillOccasion is SkillHit; a stage id outside 0–2
		// leaves skillOccasion null, and a missing second part throws
		// ArrayIndexOutOfBoundsException.
		this.skillOccasion = Occasion4Skill.getTypeById(Integer.parseInt(idAndOccasion[1]));
	}

	@Override
	public AffixOccasionType getAffixOccasionType() {
		return AffixOccasionType.OnSkill;
	}

	@Override
	public boolean isInOccasion(Object... param) {
		return true;
	}

	public int getSkillId() {
		return skillId;
	}

	public Occasion4Skill getSkillOccasion() {
		return skillOccasion;
	}
}
