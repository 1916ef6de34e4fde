/*
 * Real-time step that inherits RpDmgAfterSkill behaviour unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime;

import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgAfterSkill;

public class RlDmgAfterSkill extends RpDmgAfterSkill{

}
