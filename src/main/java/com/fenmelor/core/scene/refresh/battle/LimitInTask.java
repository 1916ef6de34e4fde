/*
 * Task limit configured as "taskIds[:flag]". For example, "101,102:0" gives tasks 101 and 102 with
 * isDoing false, and an absent flag means true. With isDoing true, start and end checks pass as
 * soon as any listed task permits them. When the result is not BREAK, every listed task is
 * notified after the battle.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.util.StringUtil;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.local.task.TaskLocal;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

public class LimitInTask extends BattleLimit {
	private int[] taskIds;
	private boolean isDoing;

	public LimitInTask(SceneMonstDefine btlNpcDefine, String params) {
		super(btlNpcDefine, params);
		// params must be non-null; a bare type id in battleLimits passes null and split throws.
		String[] arrayS = params.split(":");
		this.taskIds = StringUtil.parseToIntArray(arrayS[0], ",");
		this.isDoing = arrayS.length > 1 ? Integer.parseInt(arrayS[1]) == 1 : true;
	}

	@Override
	public BattleLimitType getType() {
		return BattleLimitType.TASK;
	}

	@Override
	public ResultConst canStartBattle(LimitContextStart context) {
		Object[] exParams = context.getExParams();
		// Returns the first successful task result; otherwise it returns the last task's failure,
		// or FAILURE17 when taskIds is empty.
		if (isDoing) {
			ResultConst resultConst = ResultConst.FAILURE17;
			for (int taskId : taskIds) {
				// The start context's exParams must hold a Long at index 0 and a MonstObject at
				// index 1; the end methods read the monster from index 2 instead.
				resultConst = TaskLocal.instance().canStartNpcBattleByTask(context.getUser(), getBtlNpcDefine(), taskId, (Long) exParams[0], (MonstObject)exParams[1]);
				if(resultConst.isSuccess()){
					return resultConst;
				}
			}
			return resultConst;
		} else {
			return ResultConst.SUCCESS;
		}
	}

	@Override
	public void beforeBattle(LimitContextBefore context) {

	}

	@Override
	public ResultConst checkEndBattle(LimitContextEnd context) {
		// A BREAK result skips the task checks entirely.
		if (context.getResult().equals(BtlResultStatus.BREAK)) {
			return ResultConst.SUCCESS;
		}
		Object[] exParams = context.getExParams();
		if (isDoing) {
			ResultConst resultConst = ResultConst.FAILURE25;
			for (int taskId : taskIds) {
				// Same any-of rule as at start, falling back to FAILURE25 when taskIds is empty.
				resultConst = TaskLocal.instance().checkEndNpcBattleByTask(context.getUser(), getBtlNpcDefine(), taskId, (Long) exParams[0], (MonstObject)exParams[2]);
				if(resultConst.isSuccess()){
					return resultConst;
				}
			}
			return resultConst;
		} else {
			return ResultConst.SUCCESS;
		}
	}

	@Override
	public void afterEndBattle(LimitContextEnd context) {
		if (context.getResult().equals(BtlResultStatus.BREAK)) {
			return;
		}
		// Only WIN counts as a win; every other non-BREAK status is reported as false.
		boolean win = context.getResult().equals(BtlResultStatus.WIN);
		Object[] exParams = context.getExParams();
		// Every task is notified whatever isDoing is and whichever task passed the checks.
		for (int taskId : taskIds) {
			TaskLocal.instance().afterEndNpcBattleByTask(context.getUser(), getBtlNpcDefine(), taskId, win, (Long) exParams[0], (MonstObject)exParams[2]);
		}
	}

}
