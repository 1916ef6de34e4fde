/*
 * Declares the task rules consulted around NPC battles: a task membership test, start, before and
 * end checks that return a ResultConst, a refresh test, data loading into an IParamObject and an
 * after-battle step. instance() builds one shared implementation by reflection, in the same way as
 * the other Local classes here.
 */
package com.fenmelor.core.local.task;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public abstract class TaskLocal {
	private static volatile TaskLocal _instance = null;

	public static TaskLocal instance() {
		if (_instance == null) {
			synchronized (TaskLocal.class) {
				if (_instance == null) {
					// Class.forName(...).newInstance() needs a public no-argument constructor on
					// the named class. If it throws, the field stays null and the next instance()
					// call retries the load.
					try {
						_instance = (TaskLocal) Class.forName(
								"com.fenmelor.ext.local.core.task.MyTaskLocal").newInstance();
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}

		// This can be null when the implementation class failed to load, so callers see null
		// rather than an exception.
		return _instance;
	}

	public abstract boolean isInTask(final User user, final int taskId);

	public abstract boolean doingTaskContainNpc(final User user,
			final int taskId, final short npcId, final int sceneid);

	public abstract ResultConst canStartNpcBattleByTask(final User user,
			final SceneMonstDefine monstDefine, final int taskId,
			final long levelTempId, final MonstObject monstObject);

	public abstract ResultConst checkEndNpcBattleByTask(final User user,
			final SceneMonstDefine monstDefine, final int taskId,
			final long levelTemplateId, final MonstObject monstObject);

	/**
	 * 副本战斗结束之后任务处理
	 */
	public abstract void afterEndNpcBattleByTask(final User user,
			final SceneMonstDefine monstDefine, final int taskId,
			final boolean respose, final long levelTemplateId,
			final MonstObject monstObject);

	public abstract boolean canRefreshBattleNpc(final User user,
			final SceneMonstDefine monstDefine, final int taskId);

	public abstract void loadNpcBattleInfoByTask(final long userId,
			final SceneMonstDefine monstDefine, final int taskId,
			final IParamObject po);

	public abstract ResultConst breforeNpcBattleByTask(
			final User user,
			final int taskId,
			final short operType,
			final BattleDataSource battleDataSoruce,
			final List<BattleDataSource> teammateBattleDataSources);
}
