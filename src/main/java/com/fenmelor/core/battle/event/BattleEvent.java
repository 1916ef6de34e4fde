/*
 * Marker type tying every battle event to BattleEventType, so each implementation supplies its
 * type through getEventType.
 */
package com.fenmelor.core.battle.event;

import com.fenmelor.common.lambdaEvent.Event;

public interface BattleEvent extends Event<BattleEventType> {
}
