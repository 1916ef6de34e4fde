/*
 * Builds the same team side as its parent but reports no client ids.
 */
package com.fenmelor.core.battle.datasource;

import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.object.IFighteriable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Source4TeamData extends Source4TeamClient {

	/**
	 * Starts like the parent's default: empty maps, no leader and leader pet on.
	 */
	public Source4TeamData() {
		super(new HashMap<>(), new HashMap<>(), -1, true);
	}

	public Source4TeamData(Map<Long, Map<BtlObjPosition, Integer>> teamData,
			Map<BtlObjPosition, IFighteriable> extraData, long leadId, boolean userLeadPet) {
		super(teamData, extraData, leadId, userLeadPet);
	}

	/**
	 * Returns an empty list whatever the team map holds.
	 */
	@Override
	public Collection<Long> getClients() {
		return Collections.emptyList();
	}
}
