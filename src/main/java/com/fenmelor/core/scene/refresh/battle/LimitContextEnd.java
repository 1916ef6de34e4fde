/*
 * Carries the inputs for checkEndBattle and afterEndBattle: the observer, its user, the battle
 * result and extra parameters, plus an extra object that can be set after construction.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.socketserver.user.User;

public class LimitContextEnd{
	private SceneObserver userProxy;
	private User user;
	private BtlResultStatus result;
	private Object[] exParams;
	//转存其他需要的数据
	private Object extData;
	
	public LimitContextEnd(SceneObserver userProxy,BtlResultStatus result,Object[] exParams){
		this.userProxy = userProxy;
		this.user = userProxy.asUser();
		this.result =result;
		this.exParams = exParams;
	}

	public SceneObserver getUserProxy() {
		return this.userProxy;
	}

	public User getUser() {
		return this.user;
	}

	public BtlResultStatus getResult() {
		return this.result;
	}

	public Object[] getExParams() {
		return this.exParams;
	}

	@SuppressWarnings("unchecked")
	
	public <T> T getExtData() {
		return (T)this.extData;
	}

	public void setExtData(Object extData) {
		this.extData = extData;
	}
}
