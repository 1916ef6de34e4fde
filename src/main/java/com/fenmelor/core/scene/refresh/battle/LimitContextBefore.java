/*
 * Carries the inputs for BattleLimit.beforeBattle: the scene observer, the user resolved from it,
 * the left battle data source, the right-side data sources and extra parameters.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public class LimitContextBefore{
	private SceneObserver userProxy;
	private User user;
	private BattleDataSource left;
	private List<BattleDataSource> rights;
	private Object[] exParams;
	
	public LimitContextBefore(SceneObserver userProxy,BattleDataSource left,List<BattleDataSource> rights,Object[] exParams){
		this.userProxy = userProxy;
		// The user is resolved once at construction, so userProxy must be non-null and later
		// changes are not seen.
		this.user = userProxy.asUser();
		this.left =left;
		this.rights =rights;
		this.exParams = exParams;
	}

	public SceneObserver getUserProxy() {
		return this.userProxy;
	}

	public User getUser() {
		return this.user;
	}

	public BattleDataSource getLeft() {
		return this.left;
	}

	public List<BattleDataSource> getRights() {
		return this.rights;
	}

	public Object[] getExParams() {
		return this.exParams;
	}
}
