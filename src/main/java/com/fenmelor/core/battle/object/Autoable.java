/*
 * Lets a fighter try to pick its own skill; implementations return true when a skill was selected.
 */
package com.fenmelor.core.battle.object;

public interface Autoable {
	public boolean tryUseSkill();
}
