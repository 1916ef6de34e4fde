/*
 * Base for rules deciding whether a monster object is removed now. params is not stored here, so
 * subclasses parse it.
 */
package com.fenmelor.core.scene.refresh.removecontroller;

import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

public abstract class RemoveController {

	public RemoveController(String params) {

	}

	public abstract RemoveControllerType getType();

	/** 返回true 当前直接删除 */
	public abstract boolean canBeRemove(MonstObject btlContext);
}
