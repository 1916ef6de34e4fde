/*
 * Common base for skill outcome records. It keeps the acting object, the skill id and a
 * PropertyChange bound to that same actor, which subclasses fill and serialize as the actor's own
 * property changes.
 */
package com.fenmelor.core.battle.result.skill;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.result.IActionPhaseResult;

public abstract class BaseSkillResult implements IActionPhaseResult {
	private static final long serialVersionUID = 5405134775630825379L;

	protected FightableObject actObject;
	protected int skillId;
	protected PropertyChange propertyChanges;
	public BaseSkillResult(FightableObject actObject, int skillId) {
		this.actObject = actObject;
		this.skillId = skillId;
		this.propertyChanges = new PropertyChange(actObject);
	}

	public int getSkillId() {
		return skillId;
	}

	public PropertyChange getPropertyChange() {
		return propertyChanges;
	}
}
