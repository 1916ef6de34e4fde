/*
 * Holds the state shared by the steps of one skill use: the actor, the skill, and a SkillResult
 * made from the actor and skill id when the context is built. It also keeps the current target
 * list and crit chances keyed by integer target id. Flow status is kept on the action context, so
 * getFlowResult and setFlowResult read and write that instead of a field here. Subclasses decide
 * how targets are added.
 */
package com.fenmelor.core.battle.flow.skill;

import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.IBtlFlowContext;
import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.result.skill.BaseSkillResult;
import com.fenmelor.core.battle.result.skill.SkillResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.ISkill;
import com.fenmelor.core.battle.util.Probabilistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 技能上下文基类
 * 技能执行过程状态记录
 * 影响行动分支的状态记录在此
 */
public abstract class BtlSkillFlowContext implements IBtlFlowContext{

	public final BattleAction battleAction;
	public final BtlActionContext actionContext;
	public final FightableObject actObject;
	private ActiveSkill skill; //执行的技能
	public final BaseSkillResult skillResult;
	protected List<FightableObject> targets; //最终目标可能由于某天技能而改变
	protected Map<Integer, Probabilistic> targetsCritMap; //目标暴击率
	
	public BtlSkillFlowContext(BtlActionContext actionContext, FightableObject actObject, ActiveSkill skill) {
		// The BattleAction is taken from the action context, so the action context must already
		// hold it.
		battleAction = actionContext.battleAction;
		this.actionContext = actionContext;
		this.actObject = actObject;
		// createSkillResult uses the parameter, not the field, so running it before the field is
		// set makes no difference. The skill must be non-null because its id is read.
		this.skillResult = createSkillResult(actObject, skill);
		this.skill = skill;
		this.targets = new ArrayList<>();
		this.targetsCritMap = new HashMap<>();
	}
	
	public BtlFlowResult getFlowResult() {
		return actionContext.getFlowResult();
	}
	
	public void setFlowResult(BtlFlowExecStatus status) {
		actionContext.setFlowResult(status);
	}
	
	private BaseSkillResult createSkillResult(FightableObject actObject, ISkill skill) {
		int skillId = skill.getId();
		return new SkillResult(actObject, skillId);
	}

	public ActiveSkill getSkill() {
		return skill;
	}
	
	public abstract void addTarget(FightableObject target);
	
	/**
	 * Returns the list itself, so changes a caller makes show up in this context's targets.
	 */
	public List<FightableObject> getTagets(){
		return targets;
	}
	
	/**
	 * Returns null for an id with no entry; the map starts empty, and this class never fills it.
	 */
	public Probabilistic getTargetCrit(int tid) {
		return targetsCritMap.get(tid);
	}
	
	
}
