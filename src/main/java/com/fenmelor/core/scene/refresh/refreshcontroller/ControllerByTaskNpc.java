/*
 * Lets an NPC refresh only for an observer whose current task includes it. It asks TaskLocal,
 * passing the task and script ids given by the caller and this definition's id.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.local.task.TaskLocal;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

import java.util.Collection;

/** 
 * 由任务触发

 */
public class ControllerByTaskNpc implements RefreshController {
	public NpcDefine npcDefine;
	
	public ControllerByTaskNpc(NpcDefine npcDefine) {
		this.npcDefine = npcDefine;
	}

	@Override
	public RefreshControllerType getType() {
		return RefreshControllerType.RefreshByTask;
	}

	@Override
	public void loadRefreshInfos(long userId, IParamObject response) {

	}

	@Override
	public void afterReadDefine(Collection<MonstObject> monstsFromDb) {

	}

	@Override
	public boolean canRefresh(Object[] dynamicParams) {
		// Expects this layout: [0] a SceneObserver, [1] a boxed Integer task id, [2] a boxed Short
		// script id; a boxed value of any other type fails the cast.
		SceneObserver sceneObserver = (SceneObserver) dynamicParams[0];
		int taskId = (int) dynamicParams[1];
		short scriptId = (short) dynamicParams[2];
		if(TaskLocal.instance().doingTaskContainNpc(sceneObserver.asUser(), taskId, scriptId, npcDefine.id)){
			return true;
		}
		return false;
	}
}
