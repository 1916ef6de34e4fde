/*
 * Visibility rule that passes only while the observer's user is in the task with the given id, and
 * otherwise fails with FAILURE96.
 */
package com.fenmelor.core.scene.sceneobject.visiable;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.local.task.TaskLocal;
import com.fenmelor.core.scene.observer.SceneObserver;

public class VisitComponent4Task extends VisitSubComponent {
	private int taskId;

	public VisitComponent4Task(int taskId) {
		super();
		this.taskId = taskId;
	}

	@Override
	public ResultConst isVisiable(SceneObserver observer) {
		if (TaskLocal.instance().isInTask(observer.asUser(), taskId)) {
			return ResultConst.SUCCESS;
		} else {
			return ResultConst.FAILURE96;
		}
	}
}
