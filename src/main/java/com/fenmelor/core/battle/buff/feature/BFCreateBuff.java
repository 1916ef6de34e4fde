/*
 * Fires a list of buff affixes when a chosen occasion occurs for the buff or its target. buildBuff
 * reads the occasion and the affix ids. onAttach picks one event type from the occasion and
 * subscribes the matching handler, and onDettach removes that same listener using the stored type
 * and key. Each handler checks that the event concerns this buff or its target and gathers an
 * action result and optional skill context. createBuffs then builds one AffixContext and hands
 * every affix to the battle's affix handler in list order.
 */
package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.common.lambdaEvent.EventListener;
import com.fenmelor.common.util.IntegerUtil;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.buff.BuffCatolog;
import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;
import com.fenmelor.core.battle.buff.handler.BuffAffixOccasion;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.BuffRemoveEvent;
import com.fenmelor.core.battle.event.event.DeadEvent;
import com.fenmelor.core.battle.event.event.SkillHitEvent;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;

import java.util.Map;

//特性：在指定时机触发一组buff效果
public class BFCreateBuff extends BuffFeature {
	
	//发动时机 取值 0 本buff移除时 1 被攻击后 其他 死亡后
	private int occasion;
	//触发buff效果的数组
	private int[] affixIds;
	
	/**
	 * Event type chosen in onAttach; kept so onDettach removes the listener from the same event.
	 */
	private BattleEventType listenType;
	
	private EventListener<BattleEvent, BattleEventType> listenKey;
	
	public BFCreateBuff(String buffParams, Buff buff, Map<String, Object> outParams) {
		super(buffParams, buff, outParams);
	}

	@Override
	protected void buildBuff(String buffParams, Buff buff) {
		// Parameters are "occasion#ids". For example, "1#101,102" gives occasion 1 and parses
		// "101,102" with a comma separator.
		String[] params = buffParams.split("#");
		
		this.occasion = Integer.parseInt(params[0]);
		
		this.affixIds = IntegerUtil.parseToIntArray(params[1], ",");
	} 

	@Override
	protected void buildOutParams(Map<String, Object> outParams) {
		
	}

	@Override
	public void onAttach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		switch(this.occasion) {
		case 0:
			this.listenType = BattleEventType.BuffRemove;
			listenKey = buff.getDispatcher().addEventListener(listenType, this::onRemoveBuff);
			break;
		case 1:
			this.listenType = BattleEventType.SkillHit;
			listenKey = buff.getDispatcher().addEventListener(listenType, this::onBeAttack);
			break;
		// Every occasion other than 0 and 1, such as 2 or -1, lands here and reacts to the
		// target's death.
		default:
			this.listenType = BattleEventType.AfterDead;
			listenKey = buff.getDispatcher().addEventListener(listenType, this::onHostDead);
			break;
		}
	}

	@Override
	public void onDettach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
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
		
	}
	
	public void onRemoveBuff(BattleEvent e) {
		BuffRemoveEvent be = (BuffRemoveEvent)e;
		// Keys are compared so only the removal of this very buff fires. The removal's own action
		// result receives the output, and no attacker or skill context is passed.
		if(be.buff.getKey() == this.getBuff().getKey()) {
			BattleActionResult actionResult = be.actionResult;
			this.createBuffs(actionResult, null, false, null);
		}
	}
	
	public void onBeAttack(BattleEvent e) {
		SkillHitEvent de = (SkillHitEvent)e;
		// Fires only when the hit object is the buff target. The skill's actor becomes the
		// attacker, and the skill flow's action result collects the output.
		if(de.hiter.getId() == this.getBuff().getTarget().getId()) {
			BtlSkillFlowContext skillFlowContext = de.skillFlowContext;
			this.createBuffs(skillFlowContext.actionContext.actionResult, skillFlowContext, true,de.skillFlowContext.actObject);
		}
	}
	
	public void onHostDead(BattleEvent e){
		DeadEvent de = (DeadEvent)e;
		if(de.dead.getId() == this.getBuff().getTarget().getId()) {
			
			Battle battle = this.getBuff().getBattle();
			// The action result is taken from the last action in the current turn of the current
			// round.
			BattleRound curRound =  battle.getContext().getCurRound();
			BattleTurn curTurn = curRound.getContext().getCurTurn();
			BattleActionResult actionResult = curTurn.getLastAction().getActionResult();
			this.createBuffs(actionResult, null, true, null);
		}
	}
	
	private void createBuffs(BattleActionResult actionResult,BtlSkillFlowContext skillContext,boolean isSkillHit,FightableObject skillAttacker){
		
		Battle battle = this.getBuff().getBattle();
		BattleCamp friend;
		BattleCamp beAttacked=null;
		BattleCamp oppisite;
		// Camps are resolved relative to the buff target: its own union's camp is the friend side,
		// and the other union's camp is the opposite side.
		if(this.buff.getTarget().getUnionPosition().equals(BtlUnionPositon.LEFT)) {
			friend = battle.getLeftUnion().getCamp();
			oppisite = battle.getRightUnion().getCamp();
		} else {
			friend = battle.getRightUnion().getCamp();
			oppisite = battle.getLeftUnion().getCamp();
		}
		
		// The attacker's own camp fills the slot the code calls beAttacked. It stays null for the
		// removal and death occasions, which pass no attacker.
		if(skillAttacker!=null){
			beAttacked = skillAttacker.getUnionPosition().equals(BtlUnionPositon.LEFT) ? battle.getLeftUnion().getCamp() : battle.getRightUnion().getCamp();
		}
		
		BuffAffixOccasion buffAffixOccasion = battle.getOccasionManager().getBuffManager().getAffixHandler();
		
		AffixContext context = new AffixContext(
				battle,
				this.buff.getTarget(),//host
				skillAttacker,//attacker
				friend,//我方
				beAttacked,//无攻击者时为空
				oppisite
		);
		
		// Each id is looked up in the buff catalog and applied with the same shared context, so
		// every affix sees the same host, attacker and camps.
		for(int affixId : this.affixIds){
			BuffAffixDefine affixDefine = BuffCatolog.instance.getBuffAffixesById(affixId);
			buffAffixOccasion.doAffixBuffs(affixDefine, context, actionResult,skillContext,isSkillHit);
		}
	}	
}
