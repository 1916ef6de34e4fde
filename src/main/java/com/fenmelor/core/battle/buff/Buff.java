/*
 * Holds one applied buff: its define, looked up in BuffCatolog.instance by defineId, the remaining
 * count in time, and the features built from that define. onAttach and onDettach forward to each
 * feature in the define's order, passing source and target. decreaseTime and canRemove form a
 * countdown; with time 2, canRemove turns true after two decreaseTime calls. Nothing here takes
 * the buff off its holder.
 */
package com.fenmelor.core.battle.buff;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;
import com.fenmelor.core.battle.buff.feature.BuffFeature;
import com.fenmelor.core.battle.buff.feature.FeatureFactory;
import com.fenmelor.core.battle.event.BattleEventDispatcher;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 战斗中的一个buff实例，由 buff 定义的特质组成
 */
public class Buff {
	private Battle battle;
	private int key;                        //实例唯一id
	private int defineId;                   //buff定义id
	private BuffDefine define;
	private FightableObject source;         //施加者
	private FightableObject target;         //承载者
	private int time;                       //剩余次数
	private BattleEventDispatcher dispatcher;
	private List<BuffFeature> features;

	/**
	 * Features are built here from the define's list; the affix's featureParam for the same index
	 * replaces the define's params. Nothing is attached until onAttach.
	 */
	public Buff(Battle battle, int key, int defineId, BuffAffixDefine affix, FightableObject source,
				FightableObject target, int time, BattleEventDispatcher dispatcher) {
		this.battle = battle;
		this.key = key;
		this.defineId = defineId;
		// defineId must be known to the catalog; a null define here makes getFeatures below throw
		// NullPointerException.
		this.define = BuffCatolog.instance.getBuffDefine(defineId);
		this.source = source;
		this.target = target;
		this.time = time;
		this.dispatcher = dispatcher;

		// Keyed by feature index; null means the affix changes nothing for this define. The affix
		// itself must not be null.
		Map<Integer, String> changeParams = affix.getBuffChangeParams(defineId);
		// The same map is passed to every build call in order, so anything a factory puts into it
		// is visible to the factories built after it.
		Map<String, Object> outParams = new HashMap<>();
		features = new ArrayList<>();
		List<Map.Entry<FeatureFactory, String>> featureDefines = define.getFeatures();
		for (int i = 0; i < featureDefines.size(); i++) {
			Map.Entry<FeatureFactory, String> featureDefine = featureDefines.get(i);
			// With changeParams {1: "x"} and three features, feature 1 is built from "x" while
			// features 0 and 2 keep the define's own params.
			String params = changeParams != null && changeParams.containsKey(i) ? changeParams.get(i) : featureDefine.getValue();
			features.add(featureDefine.getKey().build(params, this, outParams));
		}
	}

	public void onAttach(BattleActionResult actionResult) {
		for (BuffFeature feature : features) {
			feature.onAttach(source, target, actionResult);
		}
	}

	public void onDettach(BattleActionResult actionResult) {
		for (BuffFeature feature : features) {
			feature.onDettach(source, target, actionResult);
		}
	}

	public void decreaseTime() {
		// There is no floor, so time can go below zero; canRemove uses <= 0 and still reports
		// true.
		time--;
	}

	public boolean canRemove() {
		// A buff built with time 0 or less is removable at once.
		return time <= 0;
	}

	public Battle getBattle() {
		return battle;
	}

	public int getKey() {
		return key;
	}

	public int getDefineId() {
		return defineId;
	}

	public BuffDefine getDefine() {
		return define;
	}

	public FightableObject getSource() {
		return source;
	}

	public FightableObject getTarget() {
		return target;
	}

	public BattleEventDispatcher getDispatcher() {
		return dispatcher;
	}
}
