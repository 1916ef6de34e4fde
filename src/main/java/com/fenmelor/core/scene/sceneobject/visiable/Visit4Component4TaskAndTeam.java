/*
 * Makes a scene object visible only to an observer who passes both a team check and a task check.
 * The team check runs first, and if it fails its code is returned without running the task check.
 */
package com.fenmelor.core.scene.sceneobject.visiable;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.observer.SceneObserver;

public class Visit4Component4TaskAndTeam extends VisitSubComponent {
	private VisitComponent4Task task;
	private VisitComponent4Team team;

	public Visit4Component4TaskAndTeam(VisitComponent4Team team, VisitComponent4Task task) {
		super();
		this.team = team;
		this.task = task;
	}

	@Override
	public ResultConst isVisiable(SceneObserver observer) {
		ResultConst result = team.isVisiable(observer);
		if (!result.isSuccess()) {
			return result;
		}
		result = task.isVisiable(observer);
		return result;
	}

}
