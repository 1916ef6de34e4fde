/*
 * Stands a single User in a scene. The constructor makes the user's UserObject with this observer
 * as owner; position, face, scene and variables are all read from that object. Broadcast checks go
 * to the current filter, which is rebuilt from the scene define's filter kind on a scene change,
 * on a reset and after leaving. Level comes from CommonLocal, team id from CoreLocal; the other
 * team questions answer as for a lone user.
 */
package com.fenmelor.ext.local.core.scene;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.local.common.CommonLocal;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.FilterType;
import com.fenmelor.core.scene.observer.IBroadcastFilter;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.user.UserObject;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A logged-in user as a scene observer: it hands the User methods on to that user, owns the
 * user's scene object and the filter of what the user's client has been told. This program has
 * no teams, so the user is always alone.
 */
public class UserSceneObserver extends SceneObserver {

	/** Define id (client resource) of a player's scene object, and its speed. */
	public static final int USER_DEFINE_ID = 1;
	public static final int USER_SPEED = 1;

	/**
	 * MySceneLocal compares this by identity to tell one login from another.
	 */
	private final User user;

	/**
	 * Made once in the constructor and never replaced, so the object lives as long as this
	 * observer.
	 */
	private final UserObject userObject;

	/**
	 * volatile because join, leave and reset replace it; a write by one thread is then seen by
	 * threads reading it in the filter calls.
	 */
	private volatile IBroadcastFilter filter;

	public UserSceneObserver(User user) {
		this.user = user;
		this.userObject = new UserObject(this, user, USER_DEFINE_ID, USER_SPEED);
		// No scene yet, so the DEFAULT kind.
		this.filter = FilterType.DEFAULT.buildFilter(this);
	}

	@Override
	public Position getPosition() {
		return userObject.getPosition();
	}

	@Override
	public Face getFace() {
		return userObject.face();
	}

	@Override
	public User asUser() {
		return user;
	}

	@Override
	public UserObject getUserObject() {
		return userObject;
	}

	/** Forgets what the client was told; a new filter of the current scene's kind. */
	@Override
	public void resetBroadcastFilter() {
		Scene scene = getCurScene();
		// With no current scene the DEFAULT kind is used, as in the constructor.
		filter = (scene == null ? FilterType.DEFAULT : scene.getSceneDefine().filterType).buildFilter(this);
	}

	@Override
	public boolean removeFromFilter(SceneObject broadcast) {
		return filter.removeFromFilter(broadcast);
	}

	@Override
	public boolean replaceToFilter(SceneObject broadcast) {
		return filter.replaceToFilter(broadcast, false);
	}

	@Override
	public boolean filter(SceneObject broadcast) {
		return filter.filter(broadcast);
	}

	/** A new scene starts with a filter of that scene's kind. */
	@Override
	public void joinScene(Scene scene, float pos_x, float pos_y, float pos_z, boolean force) {
		// Compared by identity; rejoining the scene the user is already in keeps the old filter.
		if (scene != getCurScene()) {
			// Built before userObject joins, so the filter is ready when the join happens; scene
			// must be non-null since its define is read here.
			filter = scene.getSceneDefine().filterType.buildFilter(this);
		}
		userObject.joinScene(scene, pos_x, pos_y, pos_z);
	}

	@Override
	public void leaveScene() {
		// Leaving comes first, so the reset builds its filter from the scene the user object
		// reports after leaving.
		userObject.leaveScene();
		resetBroadcastFilter();
	}

	@Override
	public Scene getCurScene() {
		return userObject.getCurScene();
	}

	@Override
	public String getVariable(String key) {
		return userObject.getVariable(key);
	}

	@Override
	public ResultConst setVariable(String key, String value, boolean send) {
		// The send flag is ignored and the result is always SUCCESS.
		userObject.setVariable(key, value);
		return ResultConst.SUCCESS;
	}

	@Override
	public boolean needCheckTerrain() {
		return true;
	}

	@Override
	public int getUserLevel() {
		// Asked of CommonLocal on each call; nothing is cached here.
		return CommonLocal.instance().getUserLevel(user);
	}

	@Override
	public int getTeamRealUserCount() {
		return 0;
	}

	@Override
	public int getFollowedUserCount() {
		return 0;
	}

	@Override
	public int getTeamId() {
		return CoreLocal.instance().getTeamId(user);
	}

	@Override
	public boolean isInTeam() {
		return false;
	}

	@Override
	public boolean isInSameTeam(long userId) {
		return false;
	}

	@Override
	public boolean isTeamLeader() {
		return false;
	}

	@Override
	public boolean isTeamOnline() {
		return false;
	}

	@Override
	public boolean isAllTeamLvEnough(int maxLv) {
		// The team is the user alone: at level 5, a maxLv of 3 or 5 gives true and 6 gives false.
		return getUserLevel() >= maxLv;
	}

	@Override
	public List<User> getFollowedUser(boolean onlyMain) {
		// A new empty list each call, so a caller may add to it without affecting later calls.
		return new ArrayList<>();
	}

	// ---- the User methods, handed on to the user ----

	@Override
	public long getUserId() {
		return user.getUserId();
	}

	@Override
	public String getAccount() {
		return user.getAccount();
	}

	@Override
	public short getPlatformId() {
		return user.getPlatformId();
	}

	@Override
	public String getNickName() {
		return user.getNickName();
	}

	@Override
	public void setNickName(String nickName) {
		user.setNickName(nickName);
	}

	@Override
	public Date getLoginTime() {
		return user.getLoginTime();
	}

	@Override
	public Date getLastLoginTime() {
		return user.getLastLoginTime();
	}

	@Override
	public Date getLastLogoutTime() {
		return user.getLastLogoutTime();
	}

	@Override
	public Date getRegisterTime() {
		return user.getRegisterTime();
	}

	@Override
	public void updateLastLoginTime(Date date) {
		user.updateLastLoginTime(date);
	}

	@Override
	public void updateLoginTime(Date date) {
		user.updateLoginTime(date);
	}

	@Override
	public void updateLastLogoutTime(Date date) {
		user.updateLastLogoutTime(date);
	}

	@Override
	public boolean isLogin() {
		return user.isLogin();
	}

	@Override
	public boolean isBackstage() {
		return user.isBackstage();
	}

	@Override
	public boolean isConnect() {
		return user.isConnect();
	}

	@Override
	public void setLogin() {
		user.setLogin();
	}

	@Override
	public void setDisconnect() {
		user.setDisconnect();
	}

	@Override
	public void setConnect() {
		user.setConnect();
	}

	@Override
	public void setBackstage() {
		user.setBackstage();
	}

	@Override
	public void eraseBackstage() {
		user.eraseBackstage();
	}

	@Override
	public void setUnLogin() {
		user.setUnLogin();
	}
}
