/*
 * Settings for one battle type, parsed from a "battleType" element whose integer attributes become
 * enums and flags. The rule itself is not stored. Its id is looked up in
 * BattleRuleCatolog.instance on every call, so after a reload the new rule is used.
 */
package com.fenmelor.core.battle.rule;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.enums.BtlFlowType;

import org.w3c.dom.Element;

/**
 * 战斗类型规则表
 */
public class BattleRuleType {
	private BattleTypeEnum type; // 战斗类型
	private int ruleId; //战斗规则
	private BattleTerminal terminal; // 是否为服务端号召
	private BtlFlowType flowType; // 战斗流程（实时战斗/战报战斗）
	private boolean team; // 是否为组队战斗
	private int initAnger; // 初始怒气
	private boolean wouldDead; // 是否可以身死

	
	public BattleRuleType(Element element) {
		// This is null when typeId matches no enum constant, and the catalog then skips the
		// element.
		type = BattleTypeEnum.getTypeById(Integer.parseInt(element.getAttribute("typeId")));
		ruleId = Integer.parseInt((element.getAttribute("ruleId")));
		// Only 0 maps to Client; any other number maps to Server, for example terminal="2".
		terminal = (Integer.parseInt(element.getAttribute("terminal")) == 0)?BattleTerminal.Client:BattleTerminal.Server;
		flowType = (Integer.parseInt(element.getAttribute("flowType")) == 0)?BtlFlowType.REALTIME:BtlFlowType.REPORT;
		// The same rule holds for team and dead: 0 means false and any other number means true.
		team = (Integer.parseInt(element.getAttribute("team")) == 0)?false:true;
		initAnger = Integer.parseInt(element.getAttribute("anger"));
		wouldDead = (Integer.parseInt(element.getAttribute("dead")) == 0)?false:true;
	}
	
	public boolean isTeam() {
		return team;
	}

	public BattleTypeEnum getType() {
		return type;
	}

	public BattleRule getBattleRule() {
		return BattleRuleCatolog.instance.getBattleRule(ruleId);
	}

	public boolean canWin(Battle battle){
		BattleRule battleRule = BattleRuleCatolog.instance.getBattleRule(ruleId);
		// An id with no loaded rule, or a call made before the catalog reload, counts as not
		// winning.
		if(battleRule == null){
			return false;
		}
		return battleRule.canWin(battle);
	}

	public BattleTerminal getTerminal() {
		return terminal;
	}
	
	public BtlFlowType getFlowType() {
		return flowType;
	}

	public int getInitAnger() {
		return initAnger;
	}
	
	public boolean isWouldDead() {
		return wouldDead;
	}

}
