/*
 * Contract for components that use the battle context to add targets, each with its buff entries,
 * to a list the caller supplies.
 */
package com.fenmelor.core.battle.buff.affix.target;

import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.AffixTargetInfo;

import java.util.List;

public interface ITargetCmpnt {

	TargetCmpntType getType();
	
	//根据战斗上下文和效果信息计算出目标
	void decideTarget(List<AffixTargetInfo> affixTargetInfos, AffixContext context, List<Integer> effect);
}
