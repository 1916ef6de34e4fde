/*
 * Physical or magical category, read from an active skill's propType attribute.
 */
package com.fenmelor.core.battle.skill.enums;

public enum  SklPropType {

	/** 物理类技能 */
	Physic,
	/** 魔法类技能 */
	Magic;
}
