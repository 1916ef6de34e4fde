/*
 * Bundles what RTBattleTrigger reports to RTBattleCallback when a chain of battles ends or breaks.
 * The fields are final, but battleHis, wins and extData are the trigger's own list and array
 * objects.
 */
package com.fenmelor.core.battle.rt;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.battle.rule.BattleRuleType;

import java.util.List;

public class RTBattleContext {
	public static int NONE_TEAM_ID = -1;

    /**
     * 攻守规则
     */
	public final BattleRuleType ruleType;
    /**
     * 每场战斗是否成功,如果为true,表示可以挑战下一个战斗
     */
	public final List<Boolean> wins;
    /**
     * 发起战斗单位最终战斗结果
     */
	public final BtlResultStatus result;
    /**
     * 扩展数据
     */
	public final Object[] extData;
    /**
     * 队伍id
     */
	public final int teamId;
	
	/**
	 * Wave battles that reached their end, in play order.
	 */
	public final List<Battle> battleHis;

	public RTBattleContext(BattleRuleType ruleType, List<Battle> battleHis, List<Boolean> wins, BtlResultStatus result, Object[] extData, int teamId) {
		this.ruleType = ruleType;
		this.battleHis = battleHis;
		this.wins = wins;
		this.result = result;
		this.extData = extData;
		this.teamId = teamId;
	}
}
