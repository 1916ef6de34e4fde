/*
 * Runs one battle round through a flow executor picked from the battle's flow type, with a shared
 * BtlRoundContext tying battle, round and result together. start fires RoundStartEvent on the
 * battle's dispatcher and then executes the flow. A non-Interrupt status fires RoundEndEvent at
 * once, while Interrupt leaves the round open until awake resumes it with client input.
 */
package com.fenmelor.core.battle;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.RoundEndEvent;
import com.fenmelor.core.battle.event.event.RoundStartEvent;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.round.BtlRoundBuilder;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.result.BattleRoundResult;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class BattleRound {
	private IBtlFlowExecutor  executor;
	private BattleRoundResult result;
	private BtlRoundContext   context;
	 
	public BattleRound(Battle battle,BattleRoundResult roundResult) {
		executor = BtlRoundBuilder.builder(battle.getFlowType());
		result = roundResult;
		// The context is built after result is set because it receives that same
		// BattleRoundResult.
		context = new BtlRoundContext(battle,this,result);
	}
	
	public BtlFlowResult start() {
		context.getBattle().getDispatcher().dispatchEvent(new RoundStartEvent(this));
		// This local result shadows the field, so getResult still returns the BattleRoundResult,
		// not the flow status.
		BtlFlowResult result = executor.execute(context); 
		if (!result.status.equals(BtlFlowExecStatus.Interrupt)) {
			onRoundEnd();
		}
		return result;
	}
	
	public BtlFlowResult awake(ClientAwakeContext clientAwakeContext) {
		BtlFlowResult result = executor.awake(context, clientAwakeContext);
		if (!result.status.equals(BtlFlowExecStatus.Interrupt)) {
			onRoundEnd();
		}
		return result;
	}
	
	private void onRoundEnd(){
		context.getBattle().getDispatcher().dispatchEvent(new RoundEndEvent(this));
	}
	
	public BattleRoundResult getResult() {
		return result;
	}

	public BtlRoundContext getContext() {
		return context;
	}
}
