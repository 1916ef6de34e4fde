/*
 * Declares one check that decides whether a scene object may join, answering with a result
 * constant.
 */
package com.fenmelor.core.scene.join;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.ISceneComponent;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

public interface JoinComponent extends ISceneComponent {

	/**
	 * The result's isSuccess() tells callers whether the join is allowed.
	 */
	ResultConst canJoin(SceneObject sceneObject);
}
