/*
 * Builds the same player side as its parent but reports no client ids, so the player does not
 * appear in getClients.
 */
package com.fenmelor.core.battle.datasource;

import java.util.Collection;
import java.util.Collections;

public class Source4SingleData extends Source4SingleClient {

	public Source4SingleData(long userId) {
		super(userId, true);
	}

	public Source4SingleData(long userId, boolean userPet) {
		super(userId, userPet);
	}

	@Override
	public Collection<Long> getClients() {
		return Collections.emptyList();
	}
}
