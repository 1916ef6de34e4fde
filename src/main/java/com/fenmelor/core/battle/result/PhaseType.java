/*
 * Kinds of action phase; id is the value that actionPhaseType lists carry.
 */
package com.fenmelor.core.battle.result;

public enum PhaseType {
	RpSkill(1),
	BuffChange(2),
	BuffProp(3),
	BuffDoEffect(4),
	PreUseSkill(5),
	//能量变化结算

	SoulProp(6)
	;

	public final int id;
	PhaseType(int id) { this.id = id; }
}
