/*
 * One-shot scheduled job: after delayMillion milliseconds, with no repeat period, it asks
 * SceneService to remove the given battle monster's NPC.
 */
package com.fenmelor.core.scene.sceneobject.monst;

import com.fenmelor.common.scheduler.JobContext;
import com.fenmelor.common.scheduler.ScheduleType;
import com.fenmelor.core.scene.SceneService;

import java.util.concurrent.TimeUnit;

public class RemoveMonstJob extends JobContext {

	private MonstObject btlContext;

	public RemoveMonstJob(MonstObject btlObj, long delayMillion) {
		super(ScheduleType.Once, delayMillion, 0, TimeUnit.MILLISECONDS);
		btlContext = btlObj;
	}

	@Override
	public void handle() {
		SceneService.instance.removeBattleNpc(btlContext);
	}
}
