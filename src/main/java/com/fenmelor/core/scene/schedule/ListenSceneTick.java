/*
 * Listener that is called with the scene on each scene tick.
 */
package com.fenmelor.core.scene.schedule;

import com.fenmelor.core.scene.Scene;

public interface ListenSceneTick {
	void onTick(Scene scene);

}
