/*
 * Base for refresh controllers that drive themselves on a timer rather than on request.
 * afterReadDefine keeps the loaded monsters and registers a scheduled job that calls onTick, and
 * canRefresh always answers false.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.common.scheduler.JobContext;
import com.fenmelor.common.scheduler.ScheduleManagement;
import com.fenmelor.common.scheduler.ScheduleType;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * 自动消除类需要继承这个
 */
public abstract class AbstractControllerAuto implements RefreshController {
	/**
	 * Monsters read from storage, as handed to afterReadDefine; subclasses may consume or clear
	 * it.
	 */
	protected Collection<MonstObject> monstsFromDb;

	@Override
	public void afterReadDefine(Collection<MonstObject> monstsFromDb) {
		this.monstsFromDb = monstsFromDb;
		// Ticks start only once this is called, so onTick never runs before monstsFromDb is set.
		ScheduleManagement.instance.register(new RefreshNpcJob());
	}

	@Override
	public boolean canRefresh(Object[] dynamicParams) {
		return false;
	}

	protected abstract void onTick();

	private class RefreshNpcJob extends JobContext {
		public RefreshNpcJob() {
			// Registered as a fixed-delay job with 10 and 10 in seconds, so onTick repeats about
			// every 10 seconds.
			super(ScheduleType.WithFixedDelay, 10L, 10L, TimeUnit.SECONDS);

		}

		@Override
		public void handle() {
			onTick();
		}
	}

}
