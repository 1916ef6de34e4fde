/*
 * Keeps the host's Anger from being changed by anything except Cost-sourced changes while the buff
 * is attached. onAttach records the host id and subscribes fixAngerChange to property-change
 * events on the buff's dispatcher. onDettach unsubscribes with the stored listener key, so
 * onAttach must have run first. The handler does not block a change up front: it rewrites the
 * host's most recent Anger change to 0 after the change is made.
 */
package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.common.lambdaEvent.EventListener;
import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.OnChangePropertyEvent;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.model.Property;

import java.util.Map;

public class BFCannotAddAnger extends BuffFeature {

	/**
	 * Host id captured at attach time; property events for any other object are ignored.
	 */
	private long targetId;
	
	private EventListener<BattleEvent, BattleEventType> listenKey;
	
	public BFCannotAddAnger(String buffParams, Buff buff, Map<String, Object> outParams) {
		super(buffParams, buff, outParams);
	}

	@Override
	protected void buildBuff(String buffParams, Buff buff) {
		
	} 

	@Override
	protected void buildOutParams(Map<String, Object> outParams) {
		
	}

	@Override
	public void onAttach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		this.targetId = host.getId();
		this.listenKey = buff.getDispatcher().addEventListener(BattleEventType.OnChangeProperty, this::fixAngerChange);
	}

	@Override
	public void onDettach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		buff.getDispatcher().removeEventListener(BattleEventType.OnChangeProperty, listenKey);
	}

	@Override
	public void setActive(
			FightableObject source, FightableObject host, boolean isActive,
			BattleActionResult actionResult) {
		
	}

	@Override
	public void doEffect(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		
	}

	public void fixAngerChange(BattleEvent e) {
		OnChangePropertyEvent event = (OnChangePropertyEvent)e;
		// Cost changes pass through, so the host can still spend Anger. Every other Anger change
		// on this host, in either direction, is reset to 0 and tagged LastChangeBuff.
		if(event.host.getId() == this.targetId 
				&& !event.source.equals(PropertyChangeSource.Cost)
				&& event.property.equals(Property.Anger)) {
			event.host.resetLastChange(Property.Anger, 0, PropertyChangeSource.LastChangeBuff);
		}
	}

}
