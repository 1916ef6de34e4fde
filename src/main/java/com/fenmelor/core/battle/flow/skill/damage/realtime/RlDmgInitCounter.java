/*
 * Real-time step that inherits RpDmgInitCounter behaviour unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime;

import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgInitCounter;

public class RlDmgInitCounter extends RpDmgInitCounter {
}
