/*
 * Skill event reporting SkillHit; it adds to the shared skill flow context the single object
 * passed as hiter, stored without a null check.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.object.FightableObject;

public class SkillHitEvent extends SkillEventBase {

  public final FightableObject hiter;

  public SkillHitEvent(FightableObject hiter, BtlSkillFlowContext skillFlowContext) {
    super(skillFlowContext);

    this.hiter = hiter;
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.SkillHit;
  }
}
