/*
 * Carries the observer, its resolved user and extra parameters for BattleLimit.canStartBattle.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.socketserver.user.User;

public class LimitContextStart{
	private SceneObserver userProxy;
	private User user;
	private Object[] exParams;
	
	public LimitContextStart(SceneObserver userProxy,Object[] exParams){
		this.userProxy = userProxy;
		this.user = userProxy.asUser();
		this.exParams = exParams;
	}

	public SceneObserver getUserProxy() {
		return this.userProxy;
	}

	public User getUser() {
		return this.user;
	}

	public Object[] getExParams() {
		return this.exParams;
	}
}
