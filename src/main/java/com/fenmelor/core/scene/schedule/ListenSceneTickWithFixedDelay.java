/*
 * Wraps a tick listener so its work runs at most once per interval, measured in milliseconds. The
 * first run waits initialDelay, and later runs wait delay between them.
 */
package com.fenmelor.core.scene.schedule;

import com.fenmelor.core.scene.Scene;

import java.util.concurrent.TimeUnit;

public abstract class ListenSceneTickWithFixedDelay implements ListenSceneTick {
	private final int initialDelay, delay;
	private boolean firstTimeUsed;
	private long latestTriggerTime;

	public ListenSceneTickWithFixedDelay(int initialDelay, int delay) {
		super();
		this.initialDelay = initialDelay;
		this.delay = delay;
		this.firstTimeUsed = false;
		// The initial delay is counted from when the object is constructed, not from the first
		// tick.
		this.latestTriggerTime = System.nanoTime();
	}

	public final void onTick(Scene scene) {
		long now = System.nanoTime();
		long needElapsedTime;
		if (firstTimeUsed) {
			needElapsedTime = (long) delay;
		} else {
			needElapsedTime = (long) initialDelay;
		}
		// The interval counts from the end of the previous run, not its start. For example, with
		// delay 1000 and a run that takes 200 ms, the next run comes about 1200 ms after the
		// previous one started.
		if (TimeUnit.NANOSECONDS.toMillis(now - latestTriggerTime) < needElapsedTime) {
			return;
		}
		firstTimeUsed = true;
		_onTick(scene);
		latestTriggerTime = System.nanoTime();
	}

	public abstract void _onTick(Scene scene);
}
