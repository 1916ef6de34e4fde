/*
 * Skill event reporting SkillHitAll; unlike SkillHitEvent it names no single hit object, only the
 * skill flow context.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;

public class SkillHitAllEvent extends SkillEventBase {
  public SkillHitAllEvent(BtlSkillFlowContext skillFlowContext) {
    super(skillFlowContext);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.SkillHitAll;
  }
}
