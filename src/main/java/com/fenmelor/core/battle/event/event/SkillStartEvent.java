/*
 * Skill-start event holding only the skill flow context and reporting SkillStart.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;

public class SkillStartEvent extends SkillEventBase {
  public SkillStartEvent(BtlSkillFlowContext skillFlowContext) {
    super(skillFlowContext);
  }


  @Override
  public BattleEventType getEventType() {
    return BattleEventType.SkillStart;
  }
}
