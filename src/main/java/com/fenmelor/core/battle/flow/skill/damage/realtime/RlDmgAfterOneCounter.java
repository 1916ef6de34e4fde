/*
 * Real-time step that inherits RpDmgAfterOneCounter behaviour unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime;

import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgAfterOneCounter;

public class RlDmgAfterOneCounter extends RpDmgAfterOneCounter {
}
