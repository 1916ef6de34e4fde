/*
 * Adds nothing to its parent, so the realtime counter flow runs the inherited before-skill step
 * unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime.counter;

import com.fenmelor.core.battle.flow.skill.damage.report.counter.RpDmgCntBeforeSkill;

public class RlDmgCntBeforeSkill extends RpDmgCntBeforeSkill {

}
