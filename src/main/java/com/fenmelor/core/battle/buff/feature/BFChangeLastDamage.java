/*
 * Forces every skill-damage hit on the host to a fixed amount. buildBuff parses the whole
 * parameter string as that amount. onAttach stores the host id and registers fixHpChange for
 * property-change events, and onDettach removes that listener with the saved key. The handler
 * rewrites the host's last Hp change after it has been recorded instead of altering the damage
 * calculation.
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

public class BFChangeLastDamage extends BuffFeature {

	/**
	 * Damage per hit as a positive number; the Hp change is written as its negation.
	 */
	private int finalDamage;
	
	private int targetId;
	
	private EventListener<BattleEvent, BattleEventType> listenKey;
	
	public BFChangeLastDamage(String buffParams, Buff buff, Map<String, Object> outParams) {
		super(buffParams, buff, outParams);
	}

	@Override
	protected void buildBuff(String buffParams, Buff buff) {
		this.finalDamage = Integer.parseInt(buffParams);
	}

	@Override
	protected void buildOutParams(Map<String, Object> outParams) {
		
	}

	@Override
	public void onAttach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		this.targetId = host.getId();
		this.listenKey = buff.getDispatcher().addEventListener(BattleEventType.OnChangeProperty, this::fixHpChange);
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

	public void fixHpChange(BattleEvent e) {
		OnChangePropertyEvent event = (OnChangePropertyEvent)e;
		// Only SkillDmg Hp changes on this host qualify, and changes from any other source pass
		// untouched. Example: with params "30", a hit of any size is reset to an Hp change of -30.
		if(event.host.getId() == this.targetId 
				&& event.source.equals(PropertyChangeSource.SkillDmg) 
				&& event.property.equals(Property.Hp)) {
			event.host.resetLastChange(Property.Hp, 0 - this.finalDamage, PropertyChangeSource.LastChangeBuff);
		}
	}

}
