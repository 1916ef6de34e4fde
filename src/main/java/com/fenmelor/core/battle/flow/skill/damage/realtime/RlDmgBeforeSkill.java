/*
 * Real-time step that inherits RpDmgBeforeSkill behaviour unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime;

import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgBeforeSkill;

public class RlDmgBeforeSkill extends RpDmgBeforeSkill {
}
