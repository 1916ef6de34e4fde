/*
 * Event carrying an action context and always reporting the ActionStart type; all of its data
 * comes from ActionEventBase.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.flow.action.BtlActionContext;

public class ActionStartEvent extends ActionEventBase {
  public ActionStartEvent(BtlActionContext actionContext) {
    super(actionContext);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.ActionStart;
  }
}
