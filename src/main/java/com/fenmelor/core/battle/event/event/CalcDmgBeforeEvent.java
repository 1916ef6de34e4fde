/*
 * Event for the BeforeCalcDmg type, naming the attacker and the object taking damage. Unlike the
 * matching end event, it carries no damage figure.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.object.FightableObject;

public class CalcDmgBeforeEvent implements BattleEvent {

  public final FightableObject attackObject;
  public final FightableObject dmgObject;

  public CalcDmgBeforeEvent(FightableObject attackObject, FightableObject dmgObject) {
    this.attackObject = attackObject;
    this.dmgObject = dmgObject;
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.BeforeCalcDmg;
  }
}
