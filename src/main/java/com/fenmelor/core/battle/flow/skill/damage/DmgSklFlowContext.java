/*
 * Per-cast state for a damage skill. addTarget computes hit and crit chances per target, keyed by
 * id. The caller fills finalTargets and may sort it. initCounter then picks counterattackers from
 * it into a queue, which popHitbacker and getLeftHitbacker drain. The counter skill and counter
 * context are stored for the counter steps.
 */
package com.fenmelor.core.battle.flow.skill.damage;

import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.DmgSkill;
import com.fenmelor.core.battle.skill.ISkill;
import com.fenmelor.core.battle.util.Probabilistic;
import com.fenmelor.core.model.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class DmgSklFlowContext extends BtlSkillFlowContext{
	/**
	 * 伤害技能
	 */
	private DmgSkill dmgSkill;
	/**
	 * 攻击的命中判定
	 */
	private Map<Integer,Probabilistic> targetsHitMaps;
	/**
	 * 包含反击对象的最终攻击对象
	 */
	private List<FightableObject> finalTargets;
	/**
	 * 创建伤害技能流程容器
	 */
	public DmgSklFlowContext(BtlActionContext actionContext,
			FightableObject actObject, ActiveSkill skill) {
		super(actionContext, actObject, skill);
		// The skill must be a DmgSkill, or this cast throws.
		this.dmgSkill = (DmgSkill) getSkill();
		this.targetsHitMaps = new HashMap<Integer,Probabilistic>();
		this.finalTargets = new ArrayList<FightableObject>();
	}
	public DmgSkill getDmgSkill() {
		return dmgSkill;
	}
	/**
	 * This returns null for an id never passed to addTarget.
	 */
	public Probabilistic getTargetHit(int tid){
		return targetsHitMaps.get(tid);
	}
	@Override
	public void addTarget(FightableObject target) {
		targets.add(target);
		FightableObject attacker = actObject;
		// Hit chance is the attacker's HitRate minus the target's DodgeRate, floored at 50; for
		// example 80 minus 40 gives 40, which becomes 50. A repeated id overwrites the earlier
		// chances.
		targetsHitMaps.put(target.getId(),
			new Probabilistic(Math.max(50,
				attacker.getProperty(Property.HitRate)-target.getProperty(Property.DodgeRate)
		)));
		// Unlike the hit chance, the crit chance has no floor.
		targetsCritMap.put(target.getId(),
			new Probabilistic(
				attacker.getProperty(Property.CriticalHitRate)-
				target.getProperty(Property.AntiCriticalHitRate)
		));
	}
	public void addToFinalTarget(FightableObject target){
		finalTargets.add(target);
	}
	public List<FightableObject> getFinalTargets() {
		return finalTargets;
	}
	public void sortFinalTargets(){
		Collections.sort(finalTargets, new Comparator<FightableObject>() {
			@Override
			public int compare(FightableObject fighter1, FightableObject fighter2) {
				// This sorts ascending by position id, so ids 3, 1, 2 become 1, 2, 3.
				return fighter1.getPosition().id - fighter2.getPosition().id;
			}
		});

	}
	/**
	 * 反击对象
	 */
	private Queue<FightableObject> counterObjs;
	/**
	 * 反击技能
	 */
	private ActiveSkill counterSkill;
	/**
	 * 反击Context
	 */
	private BtlSkillFlowContext counterContext;

	/**
	 * This returns null once the queue is empty; initCounter must run first because the queue is
	 * created there.
	 */
	public FightableObject popHitbacker(){
		return counterObjs.poll();
	}
	public int getLeftHitbacker(){
		return counterObjs.size();
	}
	public void initCounter(){
		counterObjs = new LinkedList<FightableObject>();
		FightableObject attacker = battleAction.getActionObject();
		// A pet attacker, a dead one or one that cannot be assigned triggers no counters, and the
		// queue stays empty.
		if(attacker.getType().equals(BtlObjType.PET)||(!attacker.isAlive())||(!attacker.canBeAssign())){
			return;
		}

		// Queue order follows finalTargets order, so sorting before this call fixes the counter
		// order.
		for(FightableObject target:finalTargets){
			if(!target.isAlive()){
				continue;
			}
			if(!target.canBeAssign()){
				continue;
			}
			if(target.isInAction()){
				continue;
			}

			ISkill cs = target.selectCounterSkill(actionContext.actionCamp);
			if(cs==null){
				continue;
			}
			// The counter roll uses the target's CounterRate minus the attacker's AntiCounterRate;
			// for example 30 minus 10 gives 20.
			Probabilistic hitbackProp = new Probabilistic(target.getProperty(Property.CounterRate)-attacker.getProperty(Property.AntiCounterRate));
			if(hitbackProp.decide()){
				counterObjs.add(target);
			}
		}
	}

	public void setCounterSkill(ActiveSkill skill){
		this.counterSkill = skill;
	}
	public ActiveSkill getCounterSkill() {
		return counterSkill;
	}

	public void setCounterContext(BtlSkillFlowContext counterContext) {
		this.counterContext = counterContext;
	}
	public BtlSkillFlowContext getCounterContext() {
		return counterContext;
	}

}
