/*
 * Real-time step that inherits RpDmgIsCounterEnd behaviour unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime;

import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgIsCounterEnd;

public class RlDmgIsCounterEnd extends RpDmgIsCounterEnd {
}
