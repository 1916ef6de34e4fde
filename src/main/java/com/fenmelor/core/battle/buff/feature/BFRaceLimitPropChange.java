/*
 * Grants the buff target a temporary property change only during damage calculations against
 * chosen races. onAttach subscribes doAddition to the before-damage event and cancelAddition to
 * the after-damage event, and onDettach removes both. doAddition applies the change when
 * satifyRaces matches and remembers its handle. cancelAddition revokes it, so each matched damage
 * calculation is bracketed by one add and one cancel.
 */
package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.common.lambdaEvent.EventListener;
import com.fenmelor.common.util.IntegerUtil;
import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.CalcDmgBeforeEvent;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.model.Property;

import java.util.Map;

public class BFRaceLimitPropChange extends BuffFeature {

	private int[] races;
	
	private PropertyChangeUnit propertyChangeUnit;
	
	/**
	 * Handle of the change applied for the current calculation; 0 means there is nothing to
	 * cancel.
	 */
	private int lastKey = 0;
	
	private int type;
	
	private EventListener<BattleEvent, BattleEventType> doAdditionKey;
	
	private EventListener<BattleEvent, BattleEventType> cancelAdditionKey;
	
	public BFRaceLimitPropChange(String buffParams, Buff buff, Map<String, Object> outParams) {
		super(buffParams, buff, outParams);
	}

	@Override
	protected void buildBuff(String buffParams, Buff buff) {
		// Parameters are "races#property#number#expression#type", with the races separated by
		// colons.
		String[] args = buffParams.split("#");
		this.races = IntegerUtil.parseToIntArray(args[0], ":");
		this.propertyChangeUnit = new PropertyChangeUnit(
				Property.getPropertyByName(args[1]), 
				Integer.parseInt(args[2]), 
				new TExprParser(args[3]));
		this.type = Integer.parseInt(args[4]);
	}

	@Override
	protected void buildOutParams(Map<String, Object> outParams) {
		
	}

	@Override
	public void onAttach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		doAdditionKey = buff.getDispatcher().addEventListener(BattleEventType.BeforeCalcDmg, this::doAddition);
		cancelAdditionKey = buff.getDispatcher().addEventListener(BattleEventType.AfterCalcDmg, this::cancelAddition);
	}

	@Override
	public void onDettach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		buff.getDispatcher().removeEventListener(BattleEventType.BeforeCalcDmg, doAdditionKey);
		buff.getDispatcher().removeEventListener(BattleEventType.AfterCalcDmg, cancelAdditionKey);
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

	private void doAddition(BattleEvent e) {
		CalcDmgBeforeEvent event = (CalcDmgBeforeEvent)e;
		if(satifyRaces(event.attackObject, event.dmgObject)) {
			FightableObject target = this.getBuff().getTarget();
			this.lastKey = target.changeValueTemp(this.propertyChangeUnit.getProperty(), 
					propertyChangeUnit.calculate(target), PropertyChangeSource.Buff);
		}
	}
	
	/**
	 * Runs after every damage calculation, matched or not. Resetting the handle to 0 keeps a later
	 * unmatched calculation from cancelling the same change twice.
	 */
	private void cancelAddition(BattleEvent e) {
		if(this.lastKey != 0) {
			this.getBuff().getTarget().cancelTempChange(lastKey, PropertyChangeSource.Buff);
			this.lastKey = 0;
		}
	}
	
	private boolean satifyRaces(FightableObject attackObject, FightableObject dmgObject) {
		// Type 4 matches when the target attacks and the damaged object's race is listed. Type 5
		// matches when the target is damaged and the attacker's race is listed. Any other type
		// never matches. For example, races "1:3" with type 5 apply the change when a race-3
		// attacker hits the target.
		if(this.type == 4 && attackObject.getId() == this.buff.getTarget().getId()) {
			for(int race : races) {
				if(race == dmgObject.getRace()) return true;	
			}
		} else if(this.type == 5 && dmgObject.getId() == this.buff.getTarget().getId()) {
			for(int race : races) {
				if(race == attackObject.getRace()) return true;	
			}
		}
		return false;
	}
	
}
