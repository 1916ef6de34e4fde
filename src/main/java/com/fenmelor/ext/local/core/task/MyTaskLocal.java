package com.fenmelor.ext.local.core.task;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.local.task.TaskLocal;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.socketserver.user.User;

import java.util.List;

/**
 * This program keeps no tasks: no user has a task in progress, so every task condition fails and
 * there is no task progress to record.
 */
public class MyTaskLocal extends TaskLocal {

	@Override
	public boolean isInTask(User user, int taskId) {
		return false;
	}

	@Override
	public boolean doingTaskContainNpc(User user, int taskId, short npcId, int sceneid) {
		return false;
	}

	@Override
	public ResultConst canStartNpcBattleByTask(User user, SceneMonstDefine monstDefine, int taskId,
			long levelTempId, MonstObject monstObject) {
		return ResultConst.TASK_NOT_IS_DOING;
	}

	@Override
	public ResultConst checkEndNpcBattleByTask(User user, SceneMonstDefine monstDefine, int taskId,
			long levelTemplateId, MonstObject monstObject) {
		return ResultConst.TASK_NOT_IS_DOING;
	}

	@Override
	public void afterEndNpcBattleByTask(User user, SceneMonstDefine monstDefine, int taskId, boolean respose,
			long levelTemplateId, MonstObject monstObject) {
	}

	@Override
	public boolean canRefreshBattleNpc(User user, SceneMonstDefine monstDefine, int taskId) {
		return false;
	}

	@Override
	public void loadNpcBattleInfoByTask(long userId, SceneMonstDefine monstDefine, int taskId, IParamObject po) {
	}

	@Override
	public ResultConst breforeNpcBattleByTask(User user, int taskId, short operType,
			BattleDataSource battleDataSoruce, List<BattleDataSource> teammateBattleDataSources) {
		return ResultConst.TASK_NOT_IS_DOING;
	}
}
