/*
 * Base for skill events, holding one final BtlSkillFlowContext, so listeners of every skill event
 * type read the same context object.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;

public abstract class SkillEventBase implements BattleEvent {
  public final BtlSkillFlowContext skillFlowContext;

  public SkillEventBase(BtlSkillFlowContext skillFlowContext) {
    this.skillFlowContext = skillFlowContext;
  }
}
