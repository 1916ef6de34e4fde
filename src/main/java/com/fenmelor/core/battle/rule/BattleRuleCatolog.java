/*
 * Singleton that holds battle rules keyed by id and battle type settings keyed by BattleTypeEnum,
 * both read from one XML config file. reload must run before any lookup; until then both maps are
 * empty and every lookup returns null. Each loader fills a new local map and only then assigns it
 * to the field, so a reader sees either the whole old map or the whole new one, never a
 * half-filled one. BattleRuleType resolves its rule through this instance on each call.
 */
package com.fenmelor.core.battle.rule;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.config.CoreConfigPath;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BattleRuleCatolog {
	public static BattleRuleCatolog instance = new BattleRuleCatolog();

	public Map<Integer, BattleRule> battleRuleMap = new HashMap<>();

	public EnumMap<BattleTypeEnum, BattleRuleType> battleTypeMap = new EnumMap<>(BattleTypeEnum.class);

	private BattleRuleCatolog() {
	}

	public void reload() {
		String commonConfigPath = CoreConfigPath.getExtraConfigPath();
		// 1.载入战斗配置表
		String fileName = CoreConfigPath.buildFullPath(commonConfigPath, CoreConfigData.CONFIG_FILE_BATTLE_RULE);
		Document doc = XmlReader.loadCfgFile(fileName);
		Element root = doc.getDocumentElement();
		// 2.	加载战斗规则信息
		loadBattleRule(XmlReader.getChildElement(root, "battleRules"));
		// Order against the rules section does not matter, because a battle type stores only a
		// rule id and looks the rule up later.
		loadBattleType(XmlReader.getChildElement(root, "battleTypes"));
	}

	// 加载战斗规则配置
	private void loadBattleRule(Element header) {
		Map<Integer, BattleRule> battleRuleMap = new HashMap<>();
		XmlReader.getChildElements(header, "battleRule").forEach((elememt)->{
			BattleRule battleRule = new BattleRule(elememt);
			battleRuleMap.put(battleRule.getId(), battleRule);
		});
		// When two elements share an id, the later one replaces the earlier one in the map.
		this.battleRuleMap = battleRuleMap;
	}

	// 加载战斗类型配置
	private void loadBattleType(Element header) {
		EnumMap<BattleTypeEnum, BattleRuleType> battleTypeMap = new EnumMap<>(BattleTypeEnum.class);
		XmlReader.getChildElements(header, "battleType").forEach((element)->{
			BattleRuleType battleType = new BattleRuleType(element);
			if(battleType.getType() == null) return; // 忽略未知的战斗类型
			// Duplicate type ids behave the same way: the last element read wins.
			battleTypeMap.put(battleType.getType(), battleType);
		});
		this.battleTypeMap = battleTypeMap;
	}

	public BattleRule getBattleRule(int id) {
		return this.battleRuleMap.get(id);
	}

	public BattleRuleType getBattleRuleType(BattleTypeEnum btlType) {
		return battleTypeMap.get(btlType);
	}
}
