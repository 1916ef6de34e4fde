/*
 * Hands each user one UserSceneObserver, kept in a map keyed by user id. getUserSceneProxy makes
 * the observer or swaps it, and the logout event removes it. Both paths check the observer's User
 * by identity, so one login never touches another login's observer. A replaced or removed observer
 * leaves its scene after the map update, never inside it.
 */
package com.fenmelor.ext.local.core.scene;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.servercomponent.IUser;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.BasicEventType;
import com.fenmelor.socketserver.event.ListenBasicEvent;
import com.fenmelor.socketserver.event.UserLogoutEvent;
import com.fenmelor.socketserver.user.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One scene observer per logged-in user, made on first use; a new login (another User object)
 * gets a new one. At logout the user's scene object leaves its scene and the observer is dropped.
 */
public class MySceneLocal extends SceneLocal {

	/**
	 * Each value is the observer of the User object that last asked for this id.
	 */
	private final Map<Long, UserSceneObserver> observers = new ConcurrentHashMap<>();

	public MySceneLocal() {
		// Registers this instance so its USER_LOGOUT handler receives events; nothing else in this
		// class removes an observer.
		BasicEventDispatcher.instance.addEventListeners(this);
	}

	@Override
	public SceneObserver getUserSceneProxy(User core) {
		// A one-element array lets the lambda hand the replaced observer out, since a lambda
		// cannot assign a local variable.
		UserSceneObserver[] replaced = new UserSceneObserver[1];
		// compute runs atomically per key, so two calls for one user cannot both make an observer;
		// the same User instance (==, not equals) keeps its observer.
		UserSceneObserver current = observers.compute(core.getUserId(), (userId, observer) -> {
			if (observer != null && observer.asUser() == core) {
				return observer;
			}
			// Null on first use; otherwise the observer of an earlier login.
			replaced[0] = observer;
			return new UserSceneObserver(core);
		});
		// The old observer leaves its scene outside compute, keeping scene work out of the map's
		// remapping function.
		if (replaced[0] != null) {
			replaced[0].leaveScene();
		}
		return current;
	}

	/** The player's display data: user id and account. */
	@Override
	public IParamObject getCityPlayer(long userId) {
		IParamObject player = ParamObjectBuilderHelper.build();
		player.putLong("userId", userId);
		IUser user = ServerService.getUserById(userId);
		// The account is added only when ServerService finds the user; otherwise the object holds
		// only userId.
		if (user != null) {
			player.putString("account", user.getAccount());
		}
		return player;
	}

	/**
	 * Position updates are ignored.
	 */
	@Override
	public void onUserUpdatePosition(Scene scene, Position position, SceneObserver owner, boolean trigger) {
	}

	@ListenBasicEvent(eventType = BasicEventType.USER_LOGOUT)
	public void onUserLogout(UserLogoutEvent event) {
		UserSceneObserver observer = observers.get(event.user.getUserId());
		// remove(key, value) succeeds only if the map still holds this observer, so a newer login
		// swapped in since get keeps its entry and leaveScene runs at most once.
		if (observer != null && observer.asUser() == event.user && observers.remove(event.user.getUserId(), observer)) {
			observer.leaveScene();
		}
	}
}
