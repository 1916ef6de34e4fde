/*
 * Before-turn step that lets the acting camp's pet pick a skill when none is set, then continues
 * with a default result.
 */
package com.fenmelor.core.battle.flow.round.normal;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.flow.round.BtlRoundExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class NrmlBeforOneTurn extends BtlRoundExecutor {

    @Override
    protected BtlFlowResult _execute(BtlRoundContext context) {
        tryUserPetSkill(context);// 自动放技能
        return new BtlFlowResult();
    }

    @Override
    protected BtlFlowResult _awake(BtlRoundContext context, ClientAwakeContext clientAwakeContext) {
        return new BtlFlowResult();
    }

}
