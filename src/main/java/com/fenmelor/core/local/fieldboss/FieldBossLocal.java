/*
 * Lazily loads, by reflection, the FieldBossLocal implementation from the ext package, which
 * decides whether a field boss battle may start, checks its end and handles what follows it.
 */
package com.fenmelor.core.local.fieldboss;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.core.scene.refresh.battle.LimitContextStart;

public abstract class FieldBossLocal {

	private static volatile FieldBossLocal _instance = null;

	public static FieldBossLocal instance() {
		if (_instance == null) {
			synchronized (FieldBossLocal.class) {
				if (_instance == null) {
					try {
						// newInstance needs a public no-argument constructor on the loaded class;
						// any failure leaves _instance null and returns null.
						_instance = (FieldBossLocal) Class.forName("com.fenmelor.ext.local.core.fieldboss.MyFieldBossLocal")
								.newInstance();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}

		return _instance;
	}
	
	public abstract ResultConst canStartBattle(LimitContextStart limitContextStart);
	
	public abstract ResultConst checkEndBattle(LimitContextEnd limitContextEnd);
	
	public abstract void afterEndBattle(LimitContextEnd limitContextEnd);
}
