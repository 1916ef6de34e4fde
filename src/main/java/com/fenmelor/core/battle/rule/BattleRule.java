/*
 * Holds one battle rule read from an XML element: its id, its round cap and the win checks built
 * from its "rules" attribute. The constructor parses the attributes and buildStratery turns the
 * rules text into strategies through WinStrategyFactory. canWin then asks every strategy in turn.
 */
package com.fenmelor.core.battle.rule;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.rule.win.WinStrategyFactory;
import com.fenmelor.core.battle.rule.win.WinStratery;

import org.w3c.dom.Element;

/**
 * 战斗胜利条件及各类配置
 */
public class BattleRule{
	
	private int id;
	private int maxRound;
	private WinStratery[] winStraterys;
	
	public BattleRule(Element battleRuleEle){
		id = Integer.parseInt(battleRuleEle.getAttribute("id"));
		maxRound = Integer.parseInt(battleRuleEle.getAttribute("maxRound"));
		buildStratery(battleRuleEle.getAttribute("rules"));
	}

	private void buildStratery(String rules) {
		String[] strateryStrs = rules.split("#");
		winStraterys = new WinStratery[strateryStrs.length];
		for(int i=0;i<strateryStrs.length;i++){
			String[] typeAndParam = strateryStrs[i].split(":");
			// Each "#"-separated token is "type:param", so "1:30#0" gives a round-limit check with
			// param "30" plus a kill-all check with a null param.
			winStraterys[i] = WinStrategyFactory.getWinStrategy(Integer.parseInt(typeAndParam[0])).build(typeAndParam.length>1?typeAndParam[1]:null);
		}
	}

	public int getId(){
		return id;
	}
	
	public int getMaxRound() {
		return maxRound;
	}
	
	/**
	 * The first failing strategy ends the loop, so the battle counts as won only when all
	 * strategies agree.
	 */
	public boolean canWin(Battle battle){
		for(int i=0;i<winStraterys.length;i++){
			if(!winStraterys[i].canWin(battle)){
				return false;
			}
		}
		return true;
	}
}
