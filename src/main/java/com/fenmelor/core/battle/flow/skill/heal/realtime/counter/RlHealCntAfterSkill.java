/*
 * Realtime counter-heal closing step that inherits the report version's immediate success
 * unchanged.
 */
package com.fenmelor.core.battle.flow.skill.heal.realtime.counter;

import com.fenmelor.core.battle.flow.skill.heal.report.counter.RpHealCntAfterSkill;

public class RlHealCntAfterSkill extends RpHealCntAfterSkill {

}
