/*
 * Contract for components that set a duration on the buff infos already attached to the chosen
 * targets.
 */
package com.fenmelor.core.battle.buff.affix.time;

import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.AffixTargetInfo;

import java.util.List;

public interface ITimeCmpnt {

	/**
	 * 设置各BUFF的持续时间.
	 */
	void decideTime(List<AffixTargetInfo> affixTargets, AffixContext context);
	
	TimeCmpntType getType();
}
