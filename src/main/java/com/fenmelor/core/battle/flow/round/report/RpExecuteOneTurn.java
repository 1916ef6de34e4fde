/*
 * Runs one turn: picks who acts and with which skill, builds the BattleTurn with its single
 * BattleAction, and records the turn's result in the round result. It then fires the action start,
 * turn start and position start events in that order, and starts the action. An interrupted action
 * returns at once. Otherwise the onTurnEnd hook runs, which is empty here and open to subclasses.
 */
package com.fenmelor.core.battle.flow.round.report;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.ActionStartEvent;
import com.fenmelor.core.battle.event.event.PositionTurnStart;
import com.fenmelor.core.battle.event.event.TurnStartEvent;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.flow.round.BtlRoundExecutor;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.enums.SklType;

public class RpExecuteOneTurn extends BtlRoundExecutor{

	@Override
	protected BtlFlowResult _execute(BtlRoundContext context) {
		// useCurTurnPerson also stores the turn as the context's current turn, which the
		// after-turn step reads through getLastAction.
		BattleTurn turn = useCurTurnPerson(context);
		BattleAction battleAction = turn.getLastAction();
		//先触发行为开始事件
		context.getBattle().getDispatcher().dispatchEvent(new ActionStartEvent(battleAction.getActContext()));
		context.getBattle().getDispatcher().dispatchEvent(new TurnStartEvent(turn));
		context.getBattle().getDispatcher().dispatchEvent(new PositionTurnStart(context, turn.getTurnObject()));
		BtlFlowResult result = turn.startAction(battleAction.getActionObject().getId()); //开始执行行为
		// On Interrupt, onTurnEnd is skipped and the interrupted result goes back to the caller
		// unchanged.
		if (result.status == BtlFlowExecStatus.Interrupt) {
			return result;
		}
		onTurnEnd(context);
		return result;
	}

	private BattleTurn useCurTurnPerson(BtlRoundContext context) {
		Battle battle = context.getBattle();
		BattleUnion friendUnion;
		BattleUnion oppositeUnion;
		// The friend union is whichever of left and right equals the current union, and the
		// opposite union is the other one.
		if (context.getCurUnion().eq(battle.getLeftUnion())) {
			friendUnion = battle.getLeftUnion();
			oppositeUnion = battle.getRightUnion();
		} else {
			friendUnion = battle.getRightUnion();
			oppositeUnion = battle.getLeftUnion();
		}
		BattleCamp curCamp = context.getCurCamp();
		FightableObject ftbObject = null;
		ActiveSkill selectSkill = null;
		// Priority order: the first assignable character whose selectSkill returns an Anger skill
		// acts. If there is none, a pending pet skill is used. Otherwise the next fighter is taken
		// from the camp queue along with the skill it selects. selectSkill is called on each
		// assignable character until an Anger skill turns up.
		for (Character user : curCamp.getAllCharacters()) {
			if (!user.canBeAssign()) {
				continue;
			}
			ActiveSkill skill = user.selectSkill(curCamp);
			if (skill != null && skill.getDefine().getType() == SklType.Anger) {
				selectSkill = skill;
				ftbObject = user;
				break;
			}
		}
		if (selectSkill == null) {
			if (curCamp.getPetSkill() != null) {
				ftbObject = curCamp.getPet();
				selectSkill = curCamp.getPetSkill();
				// The pending pet skill is cleared so it is used for only one turn.
				curCamp.setPetSkill(null);
			} else {
				// assignFighter consumes the queue head, and its result is used directly, so the
				// camp must still have a fighter to hand out here.
				ftbObject = curCamp.assignFighter();
				selectSkill = ftbObject.selectSkill(curCamp);
			}
		}
		BattleTurn turn = new BattleTurn(context.getBattle(), ftbObject);
		context.setCurTurn(turn);
		// The turn's result is added to the round result before the action runs, so it is recorded
		// even if the action interrupts.
		context.getResult().addTurnResult(turn.getResult());
		BattleAction action = new BattleAction(turn, curCamp, ftbObject, friendUnion, oppositeUnion, context.getBattle().getFlowType(), selectSkill);
		turn.addBattleAction(action);
		return turn;
	}

	@Override
	protected BtlFlowResult _awake(BtlRoundContext rdContext, ClientAwakeContext clientAwakeContext) {
		return new BtlFlowResult();
	}
	
	/**
	 * Called only when the action did not interrupt.
	 */
	protected void onTurnEnd(BtlRoundContext context) {
		
	}
}
