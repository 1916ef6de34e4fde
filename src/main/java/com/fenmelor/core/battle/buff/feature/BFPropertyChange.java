/*
 * Applies a computed property change to the buff's target on a configured occasion and reverses
 * the temporary part when the buff detaches. buildBuff parses a property, a number, an expression
 * and the occasion. onAttach either applies the change at once or subscribes to buff-removal,
 * turn-start or turn-end events. Each application goes through doEffect, which adds a
 * BuffPropResult to the action result, calls doAddProperty, then collects the host's pending
 * Buff-sourced changes into that result. onDettach cancels the temporary change, reports any
 * resulting changes and removes the listener.
 */
package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.common.lambdaEvent.EventListener;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.BuffBaseEvent;
import com.fenmelor.core.battle.event.event.TurnEventBase;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.battle.result.property.BuffPropResult;
import com.fenmelor.core.model.Property;

import java.util.Map;

public class BFPropertyChange extends BuffFeature {

	private PropertyChangeUnit propertyChangeUnit;
	
	/**
	 * Handle of the temporary change; -1 means none has been applied yet. As a result, a non-base
	 * property is added only once per buff instance.
	 */
	private int key = -1;
	
	private int occasions; //0 onAttach 1 onRemove 2 TurnStart 3 TurnEnd
	
	private BattleEventType listenType;
	
	private EventListener<BattleEvent, BattleEventType> listenKey;
	
	public BFPropertyChange(String buffParams, Buff buff, Map<String, Object> outParams) {
		super(buffParams, buff, outParams);
	}

	@Override
	protected void buildBuff(String buffParams, Buff buff) {
		// Parameters are "property#number#expression#occasion"; for example, a trailing 3 makes
		// the change apply at each turn end.
		String[] args = buffParams.split("#");
		this.propertyChangeUnit = new PropertyChangeUnit(
				Property.getPropertyByName(args[0]), 
				Integer.parseInt(args[1]), 
				new TExprParser(args[2]));
		
		this.occasions = Integer.parseInt(args[3]);
	} 

	@Override
	protected void buildOutParams(Map<String, Object> outParams) {
		
	}

	@Override
	public void onAttach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		switch(occasions) {
		case 1:
			listenType = BattleEventType.BuffRemove;
			listenKey = buff.getDispatcher().addEventListener(listenType, this::onBuffEvent);
			break;
		case 2:
			listenType = BattleEventType.TurnStart;
			listenKey = buff.getDispatcher().addEventListener(listenType, this::onTurnEvent);
			break;
		case 3:
			listenType = BattleEventType.TurnEnd;
			// Turn-end listeners register with a higher priority than the default.
			listenKey = buff.getDispatcher().addEventListener(listenType, this::onTurnEvent, EventListener.HIGHTER_PRIORITY);
			break;
		// Occasion 0 and any unlisted value apply the change once, right at attach, with no
		// listener. In that case listenType stays null when onDettach runs.
		default:
			onBuffAdd(actionResult);
			break;
		}
		
	}

	@Override
	public void onDettach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		
		//创建变化节点
		BuffPropResult buffPropResult = new BuffPropResult(host.getId(), buff.getKey());
		//取消临时属性
		cancelTempProperty(host, PropertyChangeSource.Buff);
		//看是否有属性变化
		PropertyChange propChange = new PropertyChange(host);
		// Pending Buff-sourced changes are drained into propChange. The result node is attached
		// only when something changed, so empty entries are avoided.
		host.loadAndClearChangeValue(propChange, PropertyChangeSource.Buff);
		
		if(propChange.getPropAndValues().size()>0){
			actionResult.addPhaseResult(buffPropResult);
			buffPropResult.addProperetyChange(propChange);
		}
		
		buff.getDispatcher().removeEventListener(this.listenType, this.listenKey);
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
		//创建变化节点
		BuffPropResult buffPropResult = new BuffPropResult(host.getId(), buff.getKey());
		// Unlike in onDettach, the node is added before it is known whether any change occurred.
		actionResult.addPhaseResult(buffPropResult);
		
		doAddProperty(source, host);
		
		//看是否有属性变化
		PropertyChange propChange = new PropertyChange(host);
		host.loadAndClearChangeValue(propChange, PropertyChangeSource.Buff);
		
		if(propChange.getPropAndValues().size()>0){
			buffPropResult.addProperetyChange(propChange);
		}
		
	}

	public void onTurnEvent(BattleEvent e) {
		TurnEventBase event = (TurnEventBase)e;
		BattleTurn turn = event.turn;
		BattleActionResult actionResult = turn.getLastAction().getActionResult();
		FightableObject turnObject = turn.getTurnObject();
		// Reference comparison: only the target's own turns trigger the effect, which uses the
		// result of that turn's last action.
		if(turnObject == buff.getTarget()) {
			this.doEffect(buff.getSource(), turnObject, actionResult);
		}
	}
	
	public void onBuffAdd(BattleActionResult actionResult) {
		this.doEffect(buff.getSource(), buff.getTarget(), actionResult);
	}
	
	public void onBuffEvent(BattleEvent e) {
		BuffBaseEvent event = (BuffBaseEvent)e;
		if(event.buff.getKey() == this.getBuff().getKey()) {
			this.doEffect(buff.getSource(), buff.getTarget(), event.actionResult);
		}
	}
	
	private void doAddProperty(FightableObject source, FightableObject host) {
		
		int value = propertyChangeUnit.calculate(host);
		Property property = propertyChangeUnit.getProperty();
		//基础属性直接修改，其他属性作为临时变化
		if(Property.isBaseProperty(property)) {
			// Base properties are changed each time doEffect runs, so turn-based occasions
			// accumulate. Other properties go through addTempProperty, which applies only once.
			host.changeProperty(property, value, PropertyChangeSource.Buff);
		} else {
			addTempProperty(host, value);
		}
		
		// Hp changes with a known source are credited to the source's union and to the source
		// itself, using the value exactly as computed.
		if(property.equals(Property.Hp) && source != null) {
			//hp变化不论来源都计入输出统计
			Battle battle = this.getBuff().getBattle();
			BattleUnion union = source.getUnionPosition().equals(BtlUnionPositon.LEFT) ? battle.getLeftUnion() : battle.getRightUnion();
			union.statisticAttack(source, host, false, false, value);
			source.statisticAttack(host, false, false, value);
		}
		
	}
	
	private void addTempProperty(FightableObject host, int value) {
		if(key == -1) {
			key = host.changeValueTemp(propertyChangeUnit.getProperty(), 
				value, PropertyChangeSource.Buff);
		}
	}
	
	private void cancelTempProperty(FightableObject host, PropertyChangeSource source) {
		host.cancelTempChange(key, source);
	}

}
