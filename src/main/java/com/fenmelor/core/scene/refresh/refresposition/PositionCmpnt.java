/*
 * Strategy for choosing a position in a given scene, implemented by fixed points, rectangles and
 * composites.
 */
package com.fenmelor.core.scene.refresh.refresposition;

import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Position;

/** 位置组件 */
public interface PositionCmpnt {
	Position getPosition(Scene scene);
}
