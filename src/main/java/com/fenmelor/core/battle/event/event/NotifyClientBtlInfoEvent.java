/*
 * Event with no fields reporting the NotifyClientBtlInfo type, so a listener gets only the signal
 * and nothing to read from it.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;

public class NotifyClientBtlInfoEvent implements BattleEvent {
  @Override
  public BattleEventType getEventType() {
    return BattleEventType.NotifyClientBtlInfo;
  }
}
