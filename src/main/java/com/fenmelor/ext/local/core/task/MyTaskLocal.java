package com.fenmelor.ext.local.core.task;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.local.task.TaskLocal;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.socketserver.user.User;

import java.util.List;

/**
 * Answers from the tasks in progress of the game database (UserTask, TaskScriptNpc of
 * conf/sql/20-scene.sql): a task condition holds while the user has that task in progress. There is
 * no task progress to record and no task field in the battle NPC infos.
 */
public class MyTaskLocal extends TaskLocal {

	private static final String SELECT_TASK = "SELECT COUNT(*) FROM UserTask WHERE UserId=? AND TaskId=?";
	private static final String SELECT_SCRIPT_NPC = "SELECT COUNT(*) FROM UserTask t JOIN TaskScriptNpc s"
			+ " ON s.TaskId=t.TaskId AND s.ScriptId=t.ScriptId WHERE t.UserId=? AND t.TaskId=? AND t.ScriptId=? AND s.NpcId=?";

	@Override
	public boolean isInTask(User user, int taskId) {
		return DataSource.getInstance().getGameDb().executeScalarInt(SELECT_TASK,
				new Object[] { user.getUserId(), taskId }) > 0;
	}

	/** Its caller passes the script id and the NPC define id. */
	@Override
	public boolean doingTaskContainNpc(User user, int taskId, short scriptId, int npcId) {
		return DataSource.getInstance().getGameDb().executeScalarInt(SELECT_SCRIPT_NPC,
				new Object[] { user.getUserId(), taskId, scriptId, npcId }) > 0;
	}

	@Override
	public ResultConst canStartNpcBattleByTask(User user, SceneMonstDefine monstDefine, int taskId,
			long levelTempId, MonstObject monstObject) {
		return isInTask(user, taskId) ? ResultConst.SUCCESS : ResultConst.TASK_NOT_IS_DOING;
	}

	@Override
	public ResultConst checkEndNpcBattleByTask(User user, SceneMonstDefine monstDefine, int taskId,
			long levelTemplateId, MonstObject monstObject) {
		return isInTask(user, taskId) ? ResultConst.SUCCESS : ResultConst.TASK_NOT_IS_DOING;
	}

	@Override
	public void afterEndNpcBattleByTask(User user, SceneMonstDefine monstDefine, int taskId, boolean respose,
			long levelTemplateId, MonstObject monstObject) {
	}

	@Override
	public boolean canRefreshBattleNpc(User user, SceneMonstDefine monstDefine, int taskId) {
		return isInTask(user, taskId);
	}

	@Override
	public void loadNpcBattleInfoByTask(long userId, SceneMonstDefine monstDefine, int taskId, IParamObject po) {
	}

	@Override
	public ResultConst breforeNpcBattleByTask(User user, int taskId, short operType,
			BattleDataSource battleDataSoruce, List<BattleDataSource> teammateBattleDataSources) {
		return isInTask(user, taskId) ? ResultConst.SUCCESS : ResultConst.TASK_NOT_IS_DOING;
	}
}
