/*
 * Decides whether the battle loop runs another round. It first sets the battle result status to
 * INBATTLE, then returns Succeed only while both unions are alive and fewer rounds than the
 * maximum have completed. In every other case it returns Break.
 */
package com.fenmelor.core.battle.flow.battle.normal;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.battle.flow.battle.BattleContext;
import com.fenmelor.core.battle.flow.battle.BattleExecutor;
import com.fenmelor.core.battle.result.BattleResult;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class NrmlIsBattleEnd extends BattleExecutor {

    @Override
    protected BtlFlowResult _execute(BattleContext context) {
        // The result starts as Break, so failing any single condition ends the battle. With a
        // maximum of 3, counts 0, 1 and 2 give Succeed and count 3 gives Break, while a maximum of
        // 0 gives Break at once.
        BtlFlowResult flowResult = new BtlFlowResult(BtlFlowExecStatus.Break, 0);

        BattleResult battleResult = context.getResult();
        battleResult.setResultStatus(BtlResultStatus.INBATTLE);

        Battle battle = context.getBattle();
        if (battle.getLeftUnion().isAlive()
                && battle.getRightUnion().isAlive()
                && context.getRoundNum() < battle.getMaxRound()) {
            flowResult.setResult(BtlFlowExecStatus.Succeed);
        }
        return flowResult;
    }

    @Override
    protected BtlFlowResult _awake(BattleContext bfContext, ClientAwakeContext clientAwakeContext) {
        return new BtlFlowResult();
    }
}
