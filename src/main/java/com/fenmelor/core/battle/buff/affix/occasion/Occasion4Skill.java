/*
 * Skill stages keyed by numeric id; getTypeById scans the three constants and returns null for an
 * unmatched id.
 */
package com.fenmelor.core.battle.buff.affix.occasion;

public enum Occasion4Skill {
	SkillBefore(0),//技能释放前
	SkillAfter(1), //技能释放后
	SkillHit(2);//技能击中时

	private int id;

	private Occasion4Skill(int id){
		this.id = id;
	}

	public static Occasion4Skill getTypeById(int id) {
		for(Occasion4Skill type : Occasion4Skill.values()){
			if(type.id == id ){
				return type;
			}
		}
		return null;
	}
	  
}
