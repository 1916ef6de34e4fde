/*
 * Collects the full outcome of one skill cast: the actor's own property changes from the base
 * class plus one RpSklTargetResult per target id. Callers add target results as the skill
 * resolves. They then either render battle-log text with toString or serialize through
 * toParamObject, whose output nests each target's own param object under targetResults.
 * toParamObjectAndClear hands out that param object once and returns null after that.
 */
package com.fenmelor.core.battle.result.skill;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.PhaseType;
import com.fenmelor.core.battle.result.skill.target.RpSklTargetResult;
import com.fenmelor.core.battle.skill.SkillCatolog;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;
import com.fenmelor.core.model.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillResult extends BaseSkillResult {
	private static final long serialVersionUID = 6347202738817926968L;

	/**
	 * Keyed by target object id, so a second result for the same target replaces the first;
	 * iteration order is that of a HashMap.
	 */
	private Map<Integer, RpSklTargetResult> targetMap;
	
	private boolean hasClear;
	public SkillResult(FightableObject actObject, int skillId) {
		super(actObject, skillId);
		this.targetMap = new HashMap<>();
		this.hasClear = false;
	}

	public void addTargetResult(RpSklTargetResult rpSklResult) {
		targetMap.put(rpSklResult.getTargetObjectId(), rpSklResult);
	}

	public RpSklTargetResult getRpSklTargetResult(int actObject) {
		return targetMap.get(actObject);
	}

	public Collection<RpSklTargetResult> getTargetResults() {
		return targetMap.values();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The skill definition is only needed here for its name in the log header.
		ActiveSklDefine skillDefine = SkillCatolog.instance.getActiveSkillDefine(skillId);
		String posInfo = actObject.getUnionPosition() + "阵营的" + actObject.getPosition() + "位置的" + actObject.getName();

		sb.append(String.format("%s%s 释放技能 %s, 结果:\n", "|-----------Battle Log-------------------|", posInfo, skillDefine.getName()));
		sb.append("|-----------Battle Log-------------------|").append("自己: ");
		// Lists each property of the actor and the amount it changed by, one per line, before the
		// per-target sections.
		for (Map.Entry<Property, Integer> propertyAndValue : this.propertyChanges.getPropAndValues()) {
			sb.append("|-----------Battle Log-------------------|").append(propertyAndValue.getKey() + "变化了" + propertyAndValue.getValue()).append("\n");
		}
		sb.append("|-----------Battle Log-------------------|").append("其他人:\n");
		for (RpSklTargetResult targetResult : this.targetMap.values()) {
			sb.append(targetResult.toString());
		}

		return sb.toString();
	}

	@Override
	public PhaseType getType() {
		return PhaseType.RpSkill;
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject param = ParamObjectBuilderHelper.build();
		List<IParamObject> targetParam = new ArrayList<>();
		// Target param objects are built first, in map iteration order, and attached as a list
		// after the actor fields.
		this.targetMap.values().forEach(targetResult -> targetParam.add(targetResult.toParamObject()));
		param.putInt("actId", actObject.getId());
		param.putInt("skillId", skillId);
		param.putParamObj("ownChange", this.getPropertyChange().toParamObject());
		param.putParamObjList("targetResults", targetParam);
		return param;
	}

	@Override
	public IParamObject toParamObjectAndClear() {
		if (hasClear) {
			return null;
		}
		
		hasClear = true;
		
		return this.toParamObject();
	}
}
