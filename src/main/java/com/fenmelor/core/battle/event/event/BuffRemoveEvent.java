/*
 * Buff-removed event: it has the same three fields as the add event through BuffBaseEvent but
 * reports BuffRemove instead.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;

public class BuffRemoveEvent extends BuffBaseEvent {
  public BuffRemoveEvent(FightableObject host, Buff buff, BattleActionResult actionResult) {
    super(host, buff, actionResult);
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.BuffRemove;
  }
}
