/*
 * Two attack ranges a skill can be classed by: melee or remote.
 */
package com.fenmelor.core.battle.skill.enums;

public enum  SklAtkType {
	
	/** 近战攻击 */
	MeleeAtk,
	/** 远程攻击 */
	RemoteAtk;

}
