/*
 * Tracks the actions of one fighter's turn, keyed by the acting fighter's id, and folds their
 * states into a single reused BtlFlowResult. startAction or awackAction runs or resumes an action,
 * then drops every action whose state is no longer Interrupt. The turn therefore reports Interrupt
 * exactly while some action still waits, and Succeed once none remain.
 */
package com.fenmelor.core.battle;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleTurnResult;
import com.fenmelor.core.battle.result.BtlFlowResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BattleTurn {
	private Battle             battle;
	private FightableObject    turnObject;
	private BattleTurnResult   result;
	private Map<Integer,BattleAction> fighterId_Actions;
	private BattleAction        lastAddAction ;
	private BtlFlowResult     flowResult;
	
	public BattleTurn(Battle battle, FightableObject turnObject) {
		this.battle             = battle;
		this.turnObject         = turnObject;
		this.result             = new BattleTurnResult();
		this.fighterId_Actions  = new HashMap<>();
		this.flowResult         = new BtlFlowResult();
	}
	 
	public  BtlFlowResult  startAction(int id) {
		//双方均无存活时返回Break，否则执行id对应的行动
		if(battle.getLeftUnion().isAlive() || battle.getRightUnion().isAlive()) {
			BattleAction action = fighterId_Actions.get(id);
			// A fighter that cannot be assigned is marked Succeed without acting, so it is removed
			// below. The id must have been added through addBattleAction, otherwise action is
			// null.
			if(action.getActContext().actionObject.canBeAssign()) {
				action.startAction(); 
			}else {
				action.getActContext().setFlowResult(BtlFlowExecStatus.Succeed);
			}
			removeFinishAction();
			updateFlowResult();
		}else {
			flowResult.setResult(BtlFlowExecStatus.Break);
		}
		// The same flowResult instance is returned on every call and updated in place.
		return flowResult;
	}

	public  BtlFlowResult  awackAction(ClientAwakeContext clientAwakeContext) {
		// Only the most recently added action is resumed.
		lastAddAction.awackAction(clientAwakeContext);
		removeFinishAction();
		updateFlowResult();
		return flowResult;
	}
	 
	public void addBattleAction(BattleAction battleAction) {
		// Actions without an actor still become lastAddAction and still add to the turn result,
		// but they are not keyed. A repeated id replaces the earlier action in the map.
		if (battleAction.getActionObject() != null) {
			fighterId_Actions.put(battleAction.getActionObject().getId(), battleAction);
		}
		lastAddAction = battleAction;
		this.result.addActionResult(battleAction.getActionResult());
	}
	
	private void removeFinishAction() {
		// Ids are collected first because removing from the map while iterating its values would
		// throw ConcurrentModificationException.
		List<Integer> removeIds = new ArrayList<>();
		for(BattleAction action:fighterId_Actions.values()) {
			if(action.getActContext().getFlowResult().status!= BtlFlowExecStatus.Interrupt) {
				removeIds.add(action.getActionObject().getId());
			}
		}
		for(int id:removeIds) fighterId_Actions.remove(id);
	}
  
	private void updateFlowResult() {
		for(BattleAction action:fighterId_Actions.values()) {
			if(action.getActContext().getFlowResult().status==BtlFlowExecStatus.Interrupt) {
				flowResult.setResult(BtlFlowExecStatus.Interrupt);
				return ; 
			}
		}
		flowResult.setResult(BtlFlowExecStatus.Succeed);
	}
	
 

	public Battle getBattle() {
		return battle;
	}

	public BattleTurnResult getResult() {
		return result;
	}
	
	public FightableObject getTurnObject() {
		return turnObject;
	}

	public BattleAction getLastAction() {
		return lastAddAction;
	}


}
