/*
 * A use limit that can also report whether its cooldown setting is valid.
 */
package com.fenmelor.core.battle.skill.uselimit;

public interface ICdLimit extends ILimit {
	public boolean isValidLimit();
}
