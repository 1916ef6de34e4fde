/*
 * Lazily loads, by reflection, the GuildInbreakLocal implementation from the ext package, which
 * guards this feature's battles at three points: whether one may start, before it runs, and after
 * it ends. Each point is given its matching limit context.
 */
package com.fenmelor.core.local.guildinbreak;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.refresh.battle.LimitContextBefore;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.core.scene.refresh.battle.LimitContextStart;

public abstract class GuildInbreakLocal {

	private static volatile GuildInbreakLocal _instance = null;

	public static GuildInbreakLocal instance() {
		if (_instance == null) {
			synchronized (GuildInbreakLocal.class) {
				if (_instance == null) {
					try {
						_instance = (GuildInbreakLocal) Class.forName("com.fenmelor.ext.local.core.guildinbreak.MyGuildInbreakLocal")
								.newInstance();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// This is null when loading failed, and callers get null until a later call succeeds.
		return _instance;
	}
	
	public abstract ResultConst canStartBattle(LimitContextStart limitContextStart);
	
	public abstract void beforeBattle(LimitContextBefore limitContextBefore);
	
	public abstract void afterEndBattle(LimitContextEnd limitContextEnd);
}
