/*
 * Base for round-level steps: execute and awake cast the generic flow context to BtlRoundContext
 * and hand it to the subclass hooks. Passing any other context type therefore throws
 * ClassCastException. It also holds the pet-skill helper that the before-turn step calls.
 */
package com.fenmelor.core.battle.flow.round;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.IBtlFlowContext;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.result.BtlFlowResult;

public abstract class BtlRoundExecutor implements IBtlFlowExecutor {
    
    @Override
    public BtlFlowResult execute(IBtlFlowContext context) {
        return _execute((BtlRoundContext) context);
    }
    
    @Override
    public BtlFlowResult awake(IBtlFlowContext context, ClientAwakeContext clientAwakeContext) {
        return _awake((BtlRoundContext) context, clientAwakeContext);
    }

    protected abstract BtlFlowResult _execute(BtlRoundContext context);

    protected abstract BtlFlowResult _awake(BtlRoundContext context, ClientAwakeContext clientAwakeContext);
    
    /**
     * 尝试自动放宠物技能,如果是手动选择则不自动放技能
     */
    protected void tryUserPetSkill(BtlRoundContext context) {
        BattleCamp camp = context.getCurCamp();
        // A skill already on the camp is kept; only a camp with no skill gets the pet's choice,
        // and nothing happens when there is no current camp or pet.
        if (camp != null && camp.getPetSkill() == null) {
            Pet pet = camp.getPet();
            if (pet != null) {
                camp.setPetSkill(pet.selectSkill(camp));
            }
        }
    }
}
