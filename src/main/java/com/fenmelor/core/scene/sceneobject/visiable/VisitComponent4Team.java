/*
 * Visibility rule that passes only when the observer's team id equals the id fixed at
 * construction; any other team id fails with FAILURE97.
 */
package com.fenmelor.core.scene.sceneobject.visiable;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.observer.SceneObserver;

public class VisitComponent4Team extends VisitSubComponent {
	private int teamId;

	public VisitComponent4Team(int teamId) {
		super();
		this.teamId = teamId;
	}

	@Override
	public ResultConst isVisiable(SceneObserver observer) {
		if(teamId == observer.getTeamId()) {
			return ResultConst.SUCCESS;
		} else {
			return ResultConst.FAILURE97;
		}
	}
}
