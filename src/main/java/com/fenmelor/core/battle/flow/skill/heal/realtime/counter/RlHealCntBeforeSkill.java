/*
 * Realtime counter-heal opening step that inherits the report version, which targets the acting
 * object itself.
 */
package com.fenmelor.core.battle.flow.skill.heal.realtime.counter;

import com.fenmelor.core.battle.flow.skill.heal.report.counter.RpHealCntBeforeSkill;

public class RlHealCntBeforeSkill extends RpHealCntBeforeSkill {

}
