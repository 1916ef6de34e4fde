/*
 * Receives the final context once a chain of real-time battles ends or breaks.
 */
package com.fenmelor.core.battle.rt;

@FunctionalInterface
public interface RTBattleCallback {
	void onBattleEnd(RTBattleContext context);
}
