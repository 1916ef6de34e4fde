/*
 * Event for the BattleEndWave type, holding the battle passed in as its only state, with no null
 * check on it.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;

public class BattleEndWaveEvent implements BattleEvent {

  public final Battle battle;

  public BattleEndWaveEvent(Battle battle) {
    this.battle = battle;
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.BattleEndWave;
  }
}
