/*
 * Battle limit that sends the start, pre-battle and post-battle hooks to the world-boss methods of
 * the CoreLocal singleton, and keeps no state of its own.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

/** 
 * 世界boss有关

 */
public class LimitWorldBoss extends BattleLimit {
    public LimitWorldBoss(SceneMonstDefine btlNpcDefine, String params) {
    	super(btlNpcDefine, params);
    }
    public BattleLimitType getType() {
        return BattleLimitType.WORLDBOSS;
    }
    public ResultConst canStartBattle(LimitContextStart context) {
        // Only the user is passed on; a true answer becomes SUCCESS and a false one becomes
        // FAILURE19.
        return CoreLocal.instance().canStartBattleForWorldBoss(context.getUser()) ? 
                ResultConst.SUCCESS : ResultConst.FAILURE19;
    }
    public void beforeBattle(LimitContextBefore context) {
        CoreLocal.instance().beforeBattleForWorldBoss(context);
    }
    /**
     * No end check applies here, so every end request succeeds.
     */
    public ResultConst checkEndBattle(LimitContextEnd context) {
        return ResultConst.SUCCESS;
    }
    public void afterEndBattle(LimitContextEnd context) {
        CoreLocal.instance().afterEndBattleForWorldBoss(context);
    }
}
