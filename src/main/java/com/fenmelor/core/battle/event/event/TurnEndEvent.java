/*
 * Turn-end event: it holds the BattleTurn through TurnEventBase and reports TurnEnd.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.event.BattleEventType;

public class TurnEndEvent extends TurnEventBase {
  public TurnEndEvent(BattleTurn turn) {
    super(turn);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.TurnEnd;
  }
}
