/*
 * Declares the per-observer contract for adding, removing and checking the scene objects whose
 * broadcasts reach one receiver, plus which filter kind it is.
 */
package com.fenmelor.core.scene.observer;

import com.fenmelor.core.scene.sceneobject.base.SceneObject;

public interface IBroadcastFilter {
	SceneObserver getReceiver();

	boolean removeFromFilter(SceneObject broadcast);

	/**
	 * foreJoin lets implementations bypass their size cap; the returned meaning differs by
	 * implementation.
	 */
	boolean replaceToFilter(SceneObject broadcast, boolean foreJoin);

	boolean filter(SceneObject broadcast);

	FilterType getListenType();
}
