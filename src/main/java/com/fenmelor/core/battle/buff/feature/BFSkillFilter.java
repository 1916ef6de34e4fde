/*
 * Restricts the host to a whitelist of skill types while the buff is attached. buildBuff turns the
 * '#'-separated list of kept SklType ordinals into the complementary set of forbidden types.
 * setActive, called with true on attach and false on detach, registers or withdraws that set on
 * the host under a per-buff key, then lets an Autoable host try to use a skill.
 */
package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.object.Autoable;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.battle.skill.enums.SklType;

import java.util.Map;

public class BFSkillFilter extends BuffFeature {

	private static String KEY_FORMAT = "Forbid_%s_%s";
	
	private String key;
	
	private SklType[] forbidTypes;
	
	public BFSkillFilter(String buffParams, Buff buff, Map<String, Object> outParams) {
		super(buffParams, buff, outParams);
	}

	@Override
	protected void buildBuff(String buffParams, Buff buff) {
		key = String.format(KEY_FORMAT, buff.getDefineId(), buff.getKey());
		
		//先记录保留的数组
		String[] filterStrs = buffParams.split("#");
		int[] filterTypes = new int[filterStrs.length];
		for(int i = 0; i < filterStrs.length; i++) {
			filterTypes[i] = Integer.parseInt(filterStrs[i]);
		}
		
		//再确定需要屏蔽的数组
		forbidTypes = new SklType[SklType.values().length - filterTypes.length];
		int index = 0;
		for(SklType type : SklType.values()) {
			
			boolean isForbid = true;
			for(int i = 0; i < filterTypes.length; i++) {
				if(type.ordinal() == filterTypes[i]) {
					isForbid = false;
					break;
				}
			}
			
			if(isForbid) {
				forbidTypes[index++] = type;
			}
			
		}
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
		host.setForbidSkills(key, forbidTypes, isActive);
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
