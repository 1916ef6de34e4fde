/*
 * Opens a battle by adding a new round result numbered from the context's round counter and
 * advancing that counter. It then seeds the round with one empty turn result and fires the
 * before-battle event. Last, it marks the battle as started and continues with a default result.
 */
package com.fenmelor.core.battle.flow.battle.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.event.event.BattleBeforeEvent;
import com.fenmelor.core.battle.flow.battle.BattleContext;
import com.fenmelor.core.battle.flow.battle.BattleExecutor;
import com.fenmelor.core.battle.result.BattleRoundResult;
import com.fenmelor.core.battle.result.BattleTurnResult;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpBeforeBattle extends BattleExecutor {

	public RpBeforeBattle() {
		super();
	}

	@Override
	protected BtlFlowResult _execute(BattleContext context) {
		BattleRoundResult roundResult = new BattleRoundResult(context.getRoundNum());
		// The number is read before addRoundNum, so if the counter reads 3, this result is round 3
		// and the context moves on to 4.
		context.addRoundNum();
		context.getResult().addRoundResult(roundResult);
		BattleTurnResult turnResult = new BattleTurnResult();
		roundResult.addTurnResult(turnResult);
		// The event gets the fresh turn's last action result through the NotNull getter.
		context.getBattle().getDispatcher().dispatchEvent(new BattleBeforeEvent(context.getBattle(), turnResult.getLastActionResultNotNull()));
		context.getBattle().setStartRun(true);
		return new BtlFlowResult();
	}

	@Override
	protected BtlFlowResult _awake(BattleContext bfContext, ClientAwakeContext clientAwakeContext) {
		return new BtlFlowResult();
	}
}
