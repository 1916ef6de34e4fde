/*
 * Supplies a team side: a map from user id to position and pet id, plus extra fighters by
 * position, both passed to the battle builder. A leader id of -1 means no leader. The leader's pet
 * is added only when pets are on and a leader is set.
 */
package com.fenmelor.core.battle.datasource;

import com.fenmelor.core.battle.BattleBuilder;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.IFighteriable;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.local.battle.BattleLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Source4TeamClient extends BattleDataSource {

	/**
	 * 队伍的数据源
	 * userId => {BtlObjPosition => systemPetId}
	 */
	private Map<Long, Map<BtlObjPosition, Integer>> teamData;

	/**
	 * 主力队员之外的数据源
	 */
	private Map<BtlObjPosition, IFighteriable> extraData;

	private long leadId;

	private boolean userLeadPet;

	/**
	 * Defaults to empty team and extra maps, no leader (-1) and leader pet enabled.
	 */
	public Source4TeamClient() {
		this(new HashMap<>(), new HashMap<>(), -1, true);
	}

	public Source4TeamClient(Map<Long, Map<BtlObjPosition, Integer>> teamData,
			Map<BtlObjPosition, IFighteriable> extraData, long leadId, boolean userLeadPet) {
		this.teamData = teamData;
		this.extraData = extraData;
		this.leadId = leadId;
		this.userLeadPet = userLeadPet;
	}

	/**
	 * Replaces the map reference rather than merging, so later edits to the caller's map are seen
	 * by this source.
	 */
	public void setDataFromTeam(Map<Long, Map<BtlObjPosition, Integer>> teamData, boolean userLeaderPet) {
		this.teamData = teamData;
		this.userLeadPet = userLeaderPet;
	}

	public void setDataFromExtraSource(Map<BtlObjPosition, IFighteriable> extraData) {
		this.extraData = extraData;
	}

	public void setTeamLeader(long leadId) {
		this.leadId = leadId;
	}

	public long getTeamLeader() {
		return leadId;
	}

	@Override
	protected BattleUnion buildFieldUnionWithoutAddition(BtlUnionPositon unionPos) {
		BattleUnion union = BattleBuilder.instance.buildTeamUnion(
			this, teamData, extraData, unionPos);
		// Both conditions must hold, so the default leader id of -1 never builds a pet even with
		// the flag on.
		if (userLeadPet && leadId != -1) {
			Pet pet = BattleLocal.instance().buildPet(this, leadId, unionPos);
			if (pet != null) {
				union.setPet(pet);
			}
		}
		return union;
	}

	@Override
	public Collection<Long> getClients() {
		// Only positive user ids count as clients; for keys 1001, 0 and -3 the result is just
		// 1001.
		List<Long> clients = new ArrayList<>();
		teamData.keySet().forEach(clientId -> {
			if (clientId > 0) {
				clients.add(clientId);
			}
		});
		return clients;
	}
}
