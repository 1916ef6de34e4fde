/*
 * Event for the BattleBefore type, carrying the battle and an action result that listeners receive
 * together.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.result.BattleActionResult;

public class BattleBeforeEvent implements BattleEvent {
  public final Battle battle;
  /**
   * Both fields are final and set only by the constructor; neither is checked for null.
   */
  public final BattleActionResult actionResult;

  public BattleBeforeEvent(Battle battle, BattleActionResult actionResult) {
    this.battle = battle;
    this.actionResult = actionResult;
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.BattleBefore;
  }
}
