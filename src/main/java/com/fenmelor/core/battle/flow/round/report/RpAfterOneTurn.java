/*
 * Closes a finished turn and decides which side acts next. It reads the last action's skill and
 * acting camp, and checks whether any character on the acting camp, or on the next union's camp,
 * has a ready selected skill and can be assigned. Then it fires the end-of-turn events, advances
 * the turn counter and skips dead fighters at the head of the current camp's queue. Last, it
 * either switches union with a true or false flag, or marks the current union to force a change.
 * It needs a current turn with a last action, which RpExecuteOneTurn sets.
 */
package com.fenmelor.core.battle.flow.round.report;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.event.event.PositionTurnEnd;
import com.fenmelor.core.battle.event.event.PositionTurnStart;
import com.fenmelor.core.battle.event.event.TurnEndEvent;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.flow.round.BtlRoundExecutor;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.enums.SklType;

public class RpAfterOneTurn extends BtlRoundExecutor{
	
	@Override
	protected BtlFlowResult _execute(BtlRoundContext context) {
		BattleTurn turn = context.getCurTurn();
		FightableObject turnObject = context.getCurTurn().getTurnObject();
		boolean isPet = false;
		boolean isCharAnger = false;
		ActiveSkill skill = turn.getLastAction().getActContext().getSkill();
		boolean skillNotNullAndIsAnger = false;
		boolean nextTurnCanUserCharAnger = false;
		boolean nextTurnOtherCanUserCharAnger = false;
		
		// The flag is true only when the last action used a skill of type Anger; a null skill
		// leaves it false.
		if (skill != null && skill.getDefine().getType() == SklType.Anger) {
			skillNotNullAndIsAnger = true;
		}
		
		BattleCamp curCamp = turn.getLastAction().getActContext().actionCamp;
		// Scans the acting camp; the first character with a ready selected skill that can still be
		// assigned sets the flag, and the loop stops there.
		for (Character user : curCamp.getAllCharacters()) {
			if (user.hasReadySelectSkill() && user.canBeAssign()) {
				nextTurnCanUserCharAnger = true;
				break;
			}
		}
		
		// Same check on the camp of the next union; a hit here takes priority in the turn switch
		// below.
		BattleCamp curCampOther = context.getNextUnion().getCamp();
		for (Character user : curCampOther.getAllCharacters()) {
			if (user.hasReadySelectSkill() && user.canBeAssign()) {
				nextTurnOtherCanUserCharAnger = true;
				break;
			}
		}
		
		// Pet turns, and character turns that used an Anger skill, get no PositionTurnEnd here.
		// Every other case gets it with false, including a null turn object.
		if (turnObject != null && turnObject.getType().equals(BtlObjType.PET)) {
			isPet = true;
		} else if(turnObject != null && turnObject.getType().equals(BtlObjType.Character) && skillNotNullAndIsAnger) {
			isCharAnger = true;
		} else {
			context.getBattle().getDispatcher().dispatchEvent(new PositionTurnEnd(context, turn.getTurnObject(), false));
		}
		context.getBattle().getDispatcher().dispatchEvent(new TurnEndEvent(context.getCurTurn()));
		// The turn number is advanced before dead fighters are skipped and before the turn
		// changes.
		context.addTurnNum();
		assignAllUnavailableFighter(context);
		// The first matching branch wins. A ready character on the other side switches with true
		// whatever the other flags are. Otherwise the turn switches with false only if nobody on
		// the acting camp is ready, the turn was neither a pet nor a character Anger, and the next
		// union can assign. Failing that, it switches with false if the current union cannot
		// assign, else it sets forceChange. Example: a pet turn with no one ready on either side
		// and an assignable current union reaches setForceChange(true).
		if (nextTurnOtherCanUserCharAnger) {
			context.changeTurn(true);
		} else if (!nextTurnCanUserCharAnger && !isCharAnger && !isPet && context.canAssign(context.getNextUnion())) {
			context.changeTurn(false);
		} else if (!context.canAssign(context.getCurUnion())) {
			context.changeTurn(false);
		} else {
			context.getCurUnion().setForceChange(true);
		}
		return new BtlFlowResult();
	}
	
	//死亡的角色或宠物直接跳过，不进入行动 
	private void assignAllUnavailableFighter(BtlRoundContext context) {
		// Works on the current camp before changeTurn runs. The loop stops at the first living
		// fighter without taking it from the queue. A null or dead head is taken with
		// assignFighter, and the loop ends once the camp can assign no more.
		BattleCamp curCamp = context.getCurCamp();
		while (curCamp != null && curCamp.canAssignFighter()) {
			FightableObject fighter = curCamp.peekFighter();
			if (fighter != null && fighter.isAlive()) {
				break;
			}
			// Each skipped fighter still gets a start and an end event. The end event carries
			// true, unlike the false sent for an ordinary turn end above.
			context.getBattle().getDispatcher().dispatchEvent(new PositionTurnStart(context, fighter));
			context.getBattle().getDispatcher().dispatchEvent(new PositionTurnEnd(context, fighter, true));
			curCamp.assignFighter();
		}
	}

	/**
	 * Awaking does nothing in this step and returns a fresh result.
	 */
	@Override
	protected BtlFlowResult _awake(BtlRoundContext rdContext, ClientAwakeContext clientAwakeContext) {
		return new BtlFlowResult();
	}

}
