package com.fenmelor.core.battle.flow.skill.heal.realtime;

import com.fenmelor.core.battle.flow.skill.heal.report.RpHealBeforeSkill;

/**
 * 治疗技能，技能开始
 */
public class RlHealBeforeSkill extends RpHealBeforeSkill{
    // 实时的开始流程，与非实时一致
}
