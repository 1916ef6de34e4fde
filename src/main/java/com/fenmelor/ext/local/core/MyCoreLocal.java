package com.fenmelor.ext.local.core;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.service.ServerService;
import com.baitian.mobileserver.worker.InMsgWorkerFacade;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.datasource.Source4TeamClient;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.scene.refresh.battle.LimitContextBefore;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.socketserver.extension.XtRequestAgent;
import com.fenmelor.ext.local.core.battle.MyBattleLocal;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The core's view of this program: users are the logged-in users of the host; there are no teams,
 * no world boss and no items, so a user is a team of one and battle drops are only named in the
 * reply.
 */
public class MyCoreLocal extends CoreLocal {

	/**
	 * Map units per side of a scene grid cell: the shipped map (conf/extra/map/plain.map) has 20 x 20
	 * units of 10, so 4 x 4 cells of 50 x 50; a user sees the 3 x 3 cells around it.
	 */
	public static final int SCENE_DISTANCE = 5;

	/** Id of no scene: this program has no world boss scene. */
	public static final int NO_WORLD_BOSS_SCENE = -1;

	@Override
	public int getSceneDistance() {
		return SCENE_DISTANCE;
	}

	/** Drops of each user's last won battle, until its reply names them. */
	private final Map<Long, List<Integer>> drops = new ConcurrentHashMap<>();

	/** No item store: nothing is granted; the reply names the drops (gainDropItemAfterBattle). */
	@Override
	public void dropItemAfterBattle(User target, int[] items) {
		List<Integer> dropIds = new ArrayList<>(items.length);
		for (int item : items) {
			dropIds.add(item);
		}
		drops.put(target.getUserId(), dropIds);
	}

	/** Puts "dropIds", the ids dropItemAfterBattle was given. */
	@Override
	public void gainDropItemAfterBattle(User target, IParamObject responseParams) {
		List<Integer> dropIds = drops.remove(target.getUserId());
		responseParams.putList("dropIds", dropIds == null ? new ArrayList<Integer>() : dropIds);
	}

	@Override
	public boolean canStartBattleForWorldBoss(User target) {
		return true;
	}

	@Override
	public void beforeBattleForWorldBoss(LimitContextBefore context) {
	}

	@Override
	public void afterEndBattleForWorldBoss(LimitContextEnd context) {
	}

	@Override
	public int getWorldBossSceneId() {
		return NO_WORLD_BOSS_SCENE;
	}

	@Override
	public User getUserNotNull(long userId) {
		User user = getUserMayNull(userId);
		if (user == null) {
			throw new IllegalStateException("<MyCoreLocal> user not online: " + userId);
		}
		return user;
	}

	/** The logged-in user the host holds, null if offline. */
	@Override
	public User getUserMayNull(long userId) {
		return (User) ServerService.getUserById(userId);
	}

	/** There are no teams: a user is a team of one, whose id is the user id. */
	@Override
	public int getTeamId(User user) {
		return (int) user.getUserId();
	}

	@Override
	public List<User> getTeamMembersCopyIncludeSelf(User user) {
		List<User> members = new ArrayList<>(1);
		members.add(user);
		return members;
	}

	/** The team of one: the user whose id is teamId, while logged in. */
	@Override
	public List<User> getTeamMemberCopy(int teamId) {
		List<User> members = new ArrayList<>(1);
		User user = getUserMayNull(teamId);
		if (user != null) {
			members.add(user);
		}
		return members;
	}

	/** The team of one: its user's hero at Front_Middle, leading with the pet. */
	@Override
	public BattleDataSource genTeamBattleDataSource(int teamId, boolean isLeader) {
		Map<Long, Map<BtlObjPosition, Integer>> teamData = new HashMap<>();
		teamData.put((long) teamId, Collections.singletonMap(BtlObjPosition.Front_Middle, MyBattleLocal.HERO_DEFINE_ID));
		return new Source4TeamClient(teamData, new HashMap<>(), teamId, true);
	}

	@Override
	public boolean inFlying(User user) {
		return false;
	}

	/** On a request thread the work runs at once; else it goes to the user's request thread. */
	@Override
	public void dealWithOtherPlayerData(long targetId, Runnable task) {
		if (XtRequestAgent.isXtRequestThread()) {
			task.run();
		} else {
			InMsgWorkerFacade.execute(targetId, task);
		}
	}

	@Override
	public boolean validAutoMove(long targetId) {
		return true;
	}

	@Override
	public int getMaxCanSkipBattleTime(User user) {
		return 0;
	}
}
