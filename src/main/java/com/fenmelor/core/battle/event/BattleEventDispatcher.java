/*
 * Battle-specific dispatcher: the generic dispatcher is fixed to BattleEvent payloads keyed by
 * BattleEventType, and the constructor hands it that enum class.
 */
package com.fenmelor.core.battle.event;

import com.fenmelor.common.lambdaEvent.EventDispatcher;

public class BattleEventDispatcher extends EventDispatcher<BattleEvent, BattleEventType> {
  public BattleEventDispatcher() {
    super(BattleEventType.class);
  }
}
