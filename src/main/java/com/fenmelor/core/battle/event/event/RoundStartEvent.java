/*
 * Round-start event with the same round field as the end event, but reporting RoundStart.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.event.BattleEventType;

public class RoundStartEvent extends RoundEventBase {
  public RoundStartEvent(BattleRound round) {
    super(round);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.RoundStart;
  }
}
