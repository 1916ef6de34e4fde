/*
 * Removes a monster once its dead-fight count reaches the integer limit parsed from params.
 */
package com.fenmelor.core.scene.refresh.removecontroller;

import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

public class RemoveOnDeadSomeCount extends RemoveController {
	/** 最大死亡次数 */
	private int maxDeadCount;

	public RemoveOnDeadSomeCount(String params) {
		super(params);
		// A null or non-numeric params throws NumberFormatException here.
		maxDeadCount = Integer.parseInt(params);
	}

	@Override
	public RemoveControllerType getType() {
		return RemoveControllerType.DEAD_SOME_COUNT;
	}

	@Override
	public boolean canBeRemove(MonstObject btlContext) {
		// A limit of 0 removes the monster at once.
		return btlContext.getDeadFightCount() >= maxDeadCount;
	}
}
