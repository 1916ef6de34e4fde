/*
 * Position-turn end event: besides the fighter and action result from PositionTurnEvent, it
 * records the isNullPos flag passed in.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.object.FightableObject;

public class PositionTurnEnd extends PositionTurnEvent {

  /**
   * Set only by the constructor and read through isNullPos(); there is no setter.
   */
  private boolean isNullPos;

  public PositionTurnEnd(BtlRoundContext roundContext, FightableObject fighter, boolean isNullPos) {
    super(roundContext, fighter);
    this.isNullPos = isNullPos;
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.PositionTurnEnd;
  }

  public boolean isNullPos() {
    return isNullPos;
  }
}
