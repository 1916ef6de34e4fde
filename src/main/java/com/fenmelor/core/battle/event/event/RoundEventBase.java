/*
 * Base for round start and end events, holding the BattleRound in a final public field with no
 * null check.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.event.BattleEvent;

public abstract class RoundEventBase implements BattleEvent {
  public final BattleRound round;

  public RoundEventBase(BattleRound round) {
    this.round = round;
  }
}
