/*
 * Shared base for position-turn start and end events. Building one reads the round's latest turn
 * result, or creates and adds an empty BattleTurnResult first if there is none, then takes that
 * turn's last action result; roundContext must not be null.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.battle.result.BattleTurnResult;

public abstract class PositionTurnEvent implements BattleEvent {

  public final BattleActionResult actionResult;
  public final FightableObject fighter;

  public PositionTurnEvent(BtlRoundContext roundContext, FightableObject fighter) {
    BattleTurnResult turnResult = roundContext.getResult().getLastTurnResult();
    // With no turn result yet, constructing the event appends a new turn result to the round's
    // result, so even a start event can change round state.
    if (turnResult == null) {
      turnResult = new BattleTurnResult();
      roundContext.getResult().addTurnResult(turnResult);
    }
    BattleActionResult actionResult = turnResult.getLastActionResultNotNull();

    this.actionResult = actionResult;
    this.fighter = fighter;
  }
}
