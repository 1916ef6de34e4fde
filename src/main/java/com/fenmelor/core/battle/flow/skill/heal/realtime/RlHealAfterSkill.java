package com.fenmelor.core.battle.flow.skill.heal.realtime;

import com.fenmelor.core.battle.flow.skill.heal.report.RpHealAfterSkill;

/**
 * 治疗技能，技能结束
 */
public class RlHealAfterSkill extends RpHealAfterSkill{
    // 实时的结束流程，与非实时一致
}
