/*
 * Real-time step that inherits RpDmgBeforeOneCounter behaviour unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime;

import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgBeforeOneCounter;

public class RlDmgBeforeOneCounter extends RpDmgBeforeOneCounter {
}
