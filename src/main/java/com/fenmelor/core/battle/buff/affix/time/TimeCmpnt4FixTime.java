/*
 * The constructor builds a buff-id-to-time map once, and decideTime copies the mapped time onto
 * each buff info of each target.
 */
package com.fenmelor.core.battle.buff.affix.time;

import com.fenmelor.core.battle.buff.affix.AffixBuffInfo;
import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.AffixTargetInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * 固定持续时间，按配置顺序为每个BUFF指定时间，未配置的BUFF取第一个值.
 */
public class TimeCmpnt4FixTime implements ITimeCmpnt {

	private Map<Integer, Integer> buffIdMaptoTimes;
	
	public TimeCmpnt4FixTime(int[] buffIds, Element element) {
		// 10#20
		String[] value = element.getAttribute("params").split("#");
		int i = 0;
		buffIdMaptoTimes = new HashMap<>();
		// Times are paired with buff ids by position; more times than buff ids throws
		// ArrayIndexOutOfBoundsException.
		for(i=0;i<value.length;i++){
			buffIdMaptoTimes.put(buffIds[i], Integer.parseInt(value[i]));
		}
		int defaultTime = Integer.parseInt(value[0]);
		// Continues from where the first loop stopped: with buffIds [1, 2, 3] and params "10#20",
		// buffs 1 and 2 get 10 and 20, and buff 3 gets 10.
		for(;i<buffIds.length;i++){
			buffIdMaptoTimes.put(buffIds[i], defaultTime);
		}
	}


	@Override
	public void decideTime(List<AffixTargetInfo> affixTargets, AffixContext context) {
		for(AffixTargetInfo affixTargetInfo: affixTargets){
			for(AffixBuffInfo affixBuffInfo: affixTargetInfo.getBuffInfos()){
				int buffId = affixBuffInfo.getBuffId();
				// Unboxing throws NullPointerException for a buff id that was not among the
				// constructor's buffIds.
				int time = buffIdMaptoTimes.get(buffId);
				affixBuffInfo.setTime(time);
			}
		}
	}
	
	
	@Override
	public TimeCmpntType getType() {
		return TimeCmpntType.FixTime;
	}

}
