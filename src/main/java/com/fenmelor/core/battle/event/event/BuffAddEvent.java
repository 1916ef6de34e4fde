/*
 * Buff-added event: host, buff and action result pass straight to BuffBaseEvent, and the type is
 * fixed to BuffAdd. That type is its only difference from the buff-removal event.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;

public class BuffAddEvent extends BuffBaseEvent {
  public BuffAddEvent(FightableObject host, Buff buff, BattleActionResult actionResult) {
    super(host, buff, actionResult);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.BuffAdd;
  }
}
