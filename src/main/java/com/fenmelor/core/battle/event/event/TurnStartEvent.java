/*
 * Turn-start event with the same turn field as the end event, but reporting TurnStart.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.event.BattleEventType;

public class TurnStartEvent extends TurnEventBase {
  public TurnStartEvent(BattleTurn turn) {
    super(turn);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.TurnStart;
  }
}
