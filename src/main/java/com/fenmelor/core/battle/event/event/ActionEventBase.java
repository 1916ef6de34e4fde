/*
 * Shared base for action-stage events; it stores the action context given at construction in a
 * final public field, with no null check.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.flow.action.BtlActionContext;

public abstract class ActionEventBase implements BattleEvent {
  public final BtlActionContext actionContext;

  public ActionEventBase(BtlActionContext actionContext) {
    this.actionContext = actionContext;
  }
}
