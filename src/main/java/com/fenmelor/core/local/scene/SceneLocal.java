/*
 * Gives scene code one shared SceneLocal whose concrete class is loaded by name on the first call
 * to instance(). The three abstract hooks cover a user's scene observer, city player data and
 * position updates.
 */
package com.fenmelor.core.local.scene;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.socketserver.user.User;

public abstract class SceneLocal {
	private static volatile SceneLocal _instance = null;

	public static SceneLocal instance() {
		if (_instance == null) {
			synchronized (SceneLocal.class) {
				// The check is repeated under the class lock so that two racing threads build only
				// one instance. If loading fails, the trace is printed, null is returned and the
				// next call tries again.
				if (_instance == null) {
					try {
						_instance = (SceneLocal) Class.forName(
								"com.fenmelor.ext.local.core.scene.MySceneLocal").newInstance();
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}

		return _instance;
	}

	public abstract SceneObserver getUserSceneProxy(User core);

	public abstract IParamObject getCityPlayer(long userId);

	public abstract void onUserUpdatePosition(Scene scene, Position position,
			SceneObserver owner, boolean trigger);
}
