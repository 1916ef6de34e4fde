/*
 * Event for the OnChangeProperty type, carrying the object whose property changed, the Property
 * involved and the PropertyChangeSource given with it.
 */
package com.fenmelor.core.battle.event.event;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.model.Property;

public class OnChangePropertyEvent implements BattleEvent {
  public final FightableObject host;
  public final Property property;
  /**
   * All three fields are final and set only in the constructor, with no null checks.
   */
  public final PropertyChangeSource source;

  public OnChangePropertyEvent(FightableObject host, Property property, PropertyChangeSource source) {
    this.host = host;
    this.property = property;
    this.source = source;
  }

  @Override
  public BattleEventType getEventType() {
    return BattleEventType.OnChangeProperty;
  }
}
