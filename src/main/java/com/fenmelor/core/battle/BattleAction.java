/*
 * Runs a single action inside a turn. The constructor picks an action executor by flow type,
 * creates an empty action result and builds a context that refers back to this action. startAction
 * runs the executor on that context, and awackAction resumes it with client data.
 */
package com.fenmelor.core.battle;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.action.BtlActionBuilder;
import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.battle.skill.ActiveSkill;

/**
 * BattleAction
 */
public class BattleAction {
	
	/** 行动控制执行器 **/
	private IBtlFlowExecutor actControlExecutor;
	
	/** 行动上下文信息 **/
	private BtlActionContext actContext;
	
	/** 行动结果 **/
	private BattleActionResult actionResult;
	
	/**
	 * 行动构造
	 * @param actionCamp
	 * @param preSkill
	 */
	public BattleAction(BattleTurn turn, BattleCamp actionCamp, FightableObject actionObject, 
			BattleUnion friendUnion, BattleUnion oppositeUnion, BtlFlowType flowType, ActiveSkill preSkill)
	{
		// Chosen per flow type, so the same action is driven differently for realtime and other
		// flows.
		this.actControlExecutor = BtlActionBuilder.builder(flowType);
		this.actionResult = new BattleActionResult();
		// Created last and given this action, so the executor can reach actionResult through the
		// context.
		this.actContext = new BtlActionContext(this, turn, actionCamp, actionObject, friendUnion, oppositeUnion, flowType, preSkill);
	}
	
	/**
	 * 执行
	 */
	public void startAction()
	{
		actControlExecutor.execute(actContext);
	}

	public void awackAction(ClientAwakeContext clientAwakeContext)
	{
		// Resumes the same context that startAction used, so startAction is expected to have run
		// first.
		actControlExecutor.awake(actContext, clientAwakeContext);
	}
	
	/**
	 * getMethod for 'actionResult'
	 * @return
	 */
	public BattleActionResult getActionResult()
	{
		return actionResult;
	}
	
	/**
	 * getMethod for 'actContext'
	 * @return
	 */
	public BtlActionContext getActContext()
	{
		return actContext;
	}
	
	/**
	 * 获得执行该行动的角色
	 * @return
	 */
	public FightableObject getActionObject()
	{
		// Read straight from the context's field, not stored on this action.
		return actContext.actionObject;
	}
}
