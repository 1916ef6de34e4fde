/*
 * Tells active from passive definitions; each SkillDefine subclass returns one fixed constant.
 */
package com.fenmelor.core.battle.skill.enums;

public enum SklEffectType {

	/** 主动技能 */
	Active,
	/** 被动技能 */
	Passive;
	
}
