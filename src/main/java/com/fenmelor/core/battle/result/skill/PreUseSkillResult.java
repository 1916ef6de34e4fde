/*
 * Records whether an actor uses a given skill, as a PreUseSkill phase result, and turns it into a
 * param object with skillId, actId and use.
 */
package com.fenmelor.core.battle.result.skill;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.result.IActionPhaseResult;
import com.fenmelor.core.battle.result.PhaseType;

public class PreUseSkillResult implements IActionPhaseResult {
	private int skillId;
	private int actId;
	private boolean use;
	private boolean hasClear;

	public PreUseSkillResult(int skillId, int actId, boolean use) {
		super();
		this.skillId = skillId;
		this.actId = actId;
		this.use = use;
		this.hasClear = false;
	}

	@Override
	public PhaseType getType() {
		return PhaseType.PreUseSkill;
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject paramObject = ParamObjectBuilderHelper.build();
			paramObject.putInt("skillId", skillId);
			paramObject.putInt("actId", actId);
			// The flag goes out as an int, 1 for true and 0 for false.
			paramObject.putInt("use", use ? 1 : 0);
		return paramObject;
	}

	@Override
	public IParamObject toParamObjectAndClear() {
		// Only the first call returns data and every later call returns null, so the same result
		// is handed out at most once.
		if (hasClear) {
			return null;
		}

		hasClear = true;

		return this.toParamObject();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("|-----------Battle Log-------------------|").append("");

		return sb.toString();
	}
}
