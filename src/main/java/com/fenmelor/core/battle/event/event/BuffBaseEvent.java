/*
 * Shared base for buff add and remove events, holding the object carrying the buff, the buff
 * itself and the action result as final public fields. Subclasses differ only in the event type
 * they return.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;

public abstract class BuffBaseEvent implements BattleEvent {
  public final FightableObject host;
  public final Buff buff;
  public final BattleActionResult actionResult;

  public BuffBaseEvent(FightableObject host, Buff buff, BattleActionResult actionResult) {
    this.host = host;
    this.buff = buff;
    this.actionResult = actionResult;
  }
}
