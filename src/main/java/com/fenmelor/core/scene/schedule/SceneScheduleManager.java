/*
 * Singleton that puts each added scene into a multi-thread loop worker sized from CoreConfigData,
 * keyed by the scene's scheduled name. When the worker calls process, the scene is ticked once and
 * false is returned. start and shutdown pass straight through to the worker.
 */
package com.fenmelor.core.scene.schedule;

import com.fenmelor.common.scheduler.MultiThreadLoopWorker;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.scene.Scene;

public class SceneScheduleManager implements MultiThreadLoopWorker.IProcessor<String, Scene> {
	private static SceneScheduleManager _instance = new SceneScheduleManager();
	private final MultiThreadLoopWorker<String, Scene> scheduler;

	public static SceneScheduleManager getInstance() {
		return _instance;
	}

	private SceneScheduleManager() {
		scheduler = new MultiThreadLoopWorker<String, Scene>("SceneScheduler",
				CoreConfigData.SCENE_SCHEDULER_DIVIDE_MAP_NUM, CoreConfigData.SCENE_SCHEDULER_THREAD_NUM,
				CoreConfigData.SCENE_SCHEDULER_THREAD_INTERVAL,
				CoreConfigData.SCENE_SCHEDULER_PROCESS_PERFORMANCE, this);
	}

	public void start() {
		scheduler.start();
	}

	public void shutdown() {
		scheduler.shutdown();
	}

	@Override
	public boolean process(String key, Scene scene) {
		scene.onTick();
		return false;
	}

	public void addScene(Scene scene) {
		scheduler.put(scene.getScheduledName(), scene);
	}

	/**
	 * Removal is by name, so the scene must still report the scheduled name it had when it was
	 * added.
	 */
	public void removeScene(Scene scene) {
		scheduler.remove(scene.getScheduledName());
	}
}
