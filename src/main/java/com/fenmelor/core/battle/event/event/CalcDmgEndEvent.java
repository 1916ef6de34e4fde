/*
 * Event for the AfterCalcDmg type, carrying the attacker, the damaged object and the computed
 * damage as an int.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.object.FightableObject;

public class CalcDmgEndEvent implements BattleEvent {
  public final FightableObject attackObject;
  public final FightableObject dmgObject;
  /**
   * Stored as given; the constructor applies no range or sign check.
   */
  public final int dmg;

  public CalcDmgEndEvent(FightableObject attackObject, FightableObject dmgObject, int dmg) {
    this.attackObject = attackObject;
    this.dmgObject = dmgObject;
    this.dmg = dmg;
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.AfterCalcDmg;
  }
}
