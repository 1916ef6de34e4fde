/*
 * Supplies a single player's side, built from the local battle data for that user id. The user's
 * pet is added when requested. The user is reported as the one client.
 */
package com.fenmelor.core.battle.datasource;

import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.local.battle.BattleLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Source4SingleClient extends BattleDataSource {

	private long userId;
	private boolean userPet;

	public Source4SingleClient(long userId) {
		this(userId, true);
	}

	public Source4SingleClient(long userId, boolean userPet) {
		this.userId = userId;
		this.userPet = userPet;
	}

	@Override
	protected BattleUnion buildFieldUnionWithoutAddition(BtlUnionPositon unionPos) {
		BattleUnion union = BattleLocal.instance().buildPlayUnion(this, userId, unionPos);
		// A pet is attached only when pets are enabled and buildPet returns one; otherwise the
		// union is returned without a pet.
		if (userPet) {
			Pet pet = BattleLocal.instance().buildPet(this, userId, unionPos);
			if (pet != null) {
				union.setPet(pet);
			}
		}
		return union;
	}

	@Override
	public Collection<Long> getClients() {
		// Each call returns a new list holding exactly this user id.
		List<Long> clients = new ArrayList<Long>(1);
		clients.add(userId);
		return clients;
	}

	public long getUserId() {
		return userId;
	}
}
