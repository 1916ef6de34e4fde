/*
 * Skill-end event carrying the skill flow context through SkillEventBase and reporting SkillEnd.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;

public class SkillEndEvent extends SkillEventBase {
  public SkillEndEvent(BtlSkillFlowContext skillFlowContext) {
    super(skillFlowContext);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.SkillEnd;
  }
}
