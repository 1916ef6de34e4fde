/*
 * Holds what one skill did to one target. It extends PropertyChange with the target's hit,
 * critical and counter flags, plus a buff change record keyed by the same target id. SkillResult
 * stores these by getTargetObjectId, and toString adds the target's log lines. toParamObject sends
 * the flags, the buff changes as a serialized object and the inherited property changes as a
 * nested param object.
 */
package com.fenmelor.core.battle.result.skill.target;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.result.IResult;
import com.fenmelor.core.battle.result.buff.BuffChange;
import com.fenmelor.core.battle.result.buff.BuffChangeResult;
import com.fenmelor.core.model.Property;

import java.util.Map;

public class RpSklTargetResult extends PropertyChange implements IResult{
	private static final long serialVersionUID = -3906095971666493026L;
	private int targetObjectId;
	// 是否命中
	private boolean isHit;
	// 是否暴击
	private boolean isCritical;
	// 是否反击
	private boolean isCounter;

	private BuffChangeResult buffChangeResult;

	public RpSklTargetResult(FightableObject targetObject, boolean isHit, boolean isCritical, boolean isCounter) {
		super(targetObject);
		// The id is read once at construction, and both this result and its buff record use that
		// id from here on.
		this.targetObjectId = targetObject.getId();
		this.isHit = isHit;
		this.isCritical = isCritical;
		this.isCounter = isCounter;
		this.buffChangeResult = new BuffChangeResult(targetObjectId);
	}
	
	public int getTargetObjectId() {
		return targetObjectId;
	}

	public boolean isHit() {
		return isHit;
	}

	public boolean isCritical() {
		return isCritical;
	}

	public boolean isCounter() {
		return isCounter;
	}
	
	

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		String posInfo = "Id 为" + this.targetObjectId + "的人";
		// A miss is written as a dodge; the critical and counter text is empty when its flag is
		// false.
		String hitInfo = this.isHit ? "被击中了." : "闪避了.";
		String critInfo = this.isCritical ? "被暴击了." : "";
		String counterInfo = this.isCounter ? "反击了." : "";
		
		sb.append("|-----------Battle Log-------------------|").append(posInfo + hitInfo + critInfo + counterInfo + "\n");
		
		for (Map.Entry<Property, Integer> propertyAndValue : this.getPropAndValues()) {
			// Property entries share one log line separated by ^^^, and a single newline closes
			// them after the loop.
			sb.append("|-----------Battle Log-------------------|").append(propertyAndValue.getKey() + "变化了" + propertyAndValue.getValue()).append("^^^");
		}
		
		sb.append("\n");

		
		return sb.toString();
	}

	public void addBuffChangeResult(BuffChange buffChange) {
		this.buffChangeResult.addBuffChange(buffChange);
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putInt("targetId", targetObjectId);
		param.putBool("isHit", isHit);
		param.putBool("isCritical", isCritical);
		param.putBool("isCounter", isCounter);
		param.putSerialObject("buffChange", this.buffChangeResult);
		param.putParamObj("propChange", super.toParamObject());
		return param;
	}
}
