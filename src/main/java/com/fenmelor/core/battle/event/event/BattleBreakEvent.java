/*
 * Event with no fields that only reports the BattleBreak type, so listeners get no battle
 * reference from it.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;

public class BattleBreakEvent implements BattleEvent {
  @Override
  public BattleEventType getEventType() {
    return BattleEventType.BattleBreak;
  }
}
