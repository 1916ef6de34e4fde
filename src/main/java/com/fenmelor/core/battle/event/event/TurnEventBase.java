/*
 * Base for turn start and end events, holding the BattleTurn in a final public field.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.event.BattleEvent;

public abstract class TurnEventBase implements BattleEvent {
  public final BattleTurn turn;

  public TurnEventBase(BattleTurn turn) {
    this.turn = turn;
  }
}
