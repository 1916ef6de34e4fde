/*
 * Position-turn start event that matches the base except that it reports PositionTurnStart; like
 * the end event, constructing it may add a turn result to the round.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.object.FightableObject;

public class PositionTurnStart extends PositionTurnEvent {

  public PositionTurnStart(BtlRoundContext roundContext, FightableObject fighter) {
    super(roundContext, fighter);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.PositionTurnStart;
  }
}
