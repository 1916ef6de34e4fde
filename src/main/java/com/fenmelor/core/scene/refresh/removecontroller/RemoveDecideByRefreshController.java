/*
 * Removal rule that never requests immediate removal, leaving the decision to the refresh
 * configuration as its type describes. params is ignored.
 */
package com.fenmelor.core.scene.refresh.removecontroller;

import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

public class RemoveDecideByRefreshController extends RemoveController {

	public RemoveDecideByRefreshController(String params) {
		super(params);
	}

	@Override
	public RemoveControllerType getType() {
		return RemoveControllerType.BY_REFRESH_CONTROLLER;
	}

	@Override
	public boolean canBeRemove(MonstObject btlContext) {
		return false;
	}

}
