/*
 * Event for the AfterDead type, carrying the object that died as its only field, set once in the
 * constructor.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.object.FightableObject;

public class DeadEvent implements BattleEvent {

  public final FightableObject dead;

  public DeadEvent(FightableObject dead) {
    this.dead = dead;
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.AfterDead;
  }
}
