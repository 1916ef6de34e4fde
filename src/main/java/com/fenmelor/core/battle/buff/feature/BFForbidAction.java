/*
 * Marks the host as forbidden to act for as long as the buff is attached. onAttach and onDettach
 * both route through setActive, with true and false respectively. setActive toggles a forbid entry
 * on the host under a per-buff key and then lets an Autoable host try to use a skill.
 */
package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.object.Autoable;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;

import java.util.Map;

public class BFForbidAction extends BuffFeature {

	private static String KEY_FORMAT = "Forbid_%s_%s";
	
	private String key;
	
	public BFForbidAction(String buffParams, Buff buff, Map<String, Object> outParams) {
		super(buffParams, buff, outParams);
	}

	@Override
	protected void buildBuff(String buffParams, Buff buff) {
		// The key combines the buff's define id and instance key, for example "Forbid_12_7", so
		// this buff's attach and detach address the same entry.
		key = String.format(KEY_FORMAT, buff.getDefineId(), buff.getKey());
	} 

	@Override
	protected void buildOutParams(Map<String, Object> outParams) {
		
	}

	@Override
	public void onAttach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		setActive(source, host, true, actionResult);
	}

	@Override
	public void onDettach(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		setActive(source, host, false, actionResult);
	}

	@Override
	public void setActive(
			FightableObject source, FightableObject host, boolean isActive,
			BattleActionResult actionResult) {
		host.setForbidSources(key, isActive);
		if(host instanceof Autoable) {
			((Autoable)host).tryUseSkill();
		}
	}

	@Override
	public void doEffect(
			FightableObject source, FightableObject host,
			BattleActionResult actionResult) {
		
	}

}
