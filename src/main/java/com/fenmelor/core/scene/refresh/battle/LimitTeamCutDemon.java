/*
 * Battle limit that hands every phase of a battle check to the TeamCutDemonLocal singleton.
 * canStartBattle, beforeBattle, checkEndBattle and afterEndBattle each pass their context on
 * unchanged, so this class keeps no rules or state of its own and only reports TEAMCUTDEMON as its
 * type.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.local.teamcutdemon.TeamCutDemonLocal;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

/** 
 * 斩妖大会有关

 */
public class LimitTeamCutDemon extends BattleLimit {
    public LimitTeamCutDemon(SceneMonstDefine btlNpcDefine, String params) {
        super(btlNpcDefine, params);
    }
    public BattleLimitType getType() {
        return BattleLimitType.TEAMCUTDEMON;
    }
    public ResultConst canStartBattle(LimitContextStart context) {
        return TeamCutDemonLocal.instance().canStartBattle(context);
    }
    public void beforeBattle(LimitContextBefore context) {
        TeamCutDemonLocal.instance().beforeBattle(context);
    }
    public ResultConst checkEndBattle(LimitContextEnd context) {
        return TeamCutDemonLocal.instance().checkEndBattle(context);
    }
    public void afterEndBattle(LimitContextEnd context) {
        TeamCutDemonLocal.instance().afterEndBattle(context);
    }
}
