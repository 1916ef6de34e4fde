package com.fenmelor.core.battle.skill.enums;

/**
 * Kinds of skill use limit: round cooldown, cost, and combine.
 */
public enum SklLimitType {
	
	/** CD时间限制 */
	RoundCd,
	/** Cost限制 */
	Cost,
	/** 连携技 */
	Combine;
	

}
