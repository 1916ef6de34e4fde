package com.fenmelor.ext.local.core.scene;

import com.fenmelor.common.db.DataSource;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.SceneNpcDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the battle NPC contexts in the SceneBattleNpc table of the game database
 * (conf/sql/20-scene.sql): the write-back replaces the table with the contexts held at shutdown;
 * the read gives them back, null for a battle NPC no longer configured.
 */
public class MySceneNpcDao extends SceneNpcDao {

	private static final String SELECT = "SELECT CreatorId, BtlNpcId, ChallengeCount, DeadFightCount FROM SceneBattleNpc";
	private static final String DELETE = "DELETE FROM SceneBattleNpc";
	private static final String INSERT = "INSERT INTO SceneBattleNpc (CreatorId, BtlNpcId, ChallengeCount, DeadFightCount) VALUES (?, ?, ?, ?)";

	@Override
	public Collection<MonstObject> readFromDb() {
		return DataSource.getInstance().getGameDb().executeQuery_ObjectListEx(SELECT, rs -> {
			SceneMonstDefine define = NpcCatolog.instance.getBattleNpcDefine(rs.getInt("BtlNpcId"));
			return define == null ? null
					: new MonstObject(rs.getLong("CreatorId"), define, null, rs.getInt("ChallengeCount"),
							rs.getInt("DeadFightCount"));
		});
	}

	@Override
	public void writeBackToDb(ConcurrentHashMap<Long, Map<Integer, MonstObject>> btlNpcs) {
		List<Object[]> rows = new ArrayList<>();
		for (Map<Integer, MonstObject> monsts : btlNpcs.values()) {
			for (MonstObject monst : monsts.values()) {
				rows.add(new Object[] { monst.getCreatId(), monst.getBtlNpcDefine().id, monst.getChallengeCount(),
						monst.getDeadFightCount() });
			}
		}
		DataSource.getInstance().getGameDb().executeCommandEx(DELETE, null);
		DataSource.getInstance().getGameDb().executeBatchCommandEx(INSERT, rows);
	}
}
