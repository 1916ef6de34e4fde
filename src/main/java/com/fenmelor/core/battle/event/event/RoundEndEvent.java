/*
 * Round-end event: it stores the BattleRound through RoundEventBase and reports the RoundEnd type.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.event.BattleEventType;

public class RoundEndEvent extends RoundEventBase {
  public RoundEndEvent(BattleRound round) {
    super(round);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.RoundEnd;
  }
}
