/*
 * Abstract store that reads battle monsters from the database and writes them back, nested by long
 * and int keys.
 */
package com.fenmelor.core.scene.sceneobject.monst;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SceneNpcDao {

	private static volatile SceneNpcDao _instance = null;

	/**
	 * Double-checked lazy creation of the implementation by reflection; volatile makes the
	 * published instance visible to other threads. If loading fails, the stack trace is printed
	 * and null is returned, so the next call tries again.
	 */
	public static SceneNpcDao instance() {
		if(_instance == null) {
			synchronized (SceneNpcDao.class) {
				if (_instance == null) {
					try {
						_instance = (SceneNpcDao) Class.forName("com.fenmelor.ext.local.core.scene.MySceneNpcDao").newInstance();
					} catch (Throwable t) {t.printStackTrace();}
				}
			}
		}
		return _instance;
	}

	public abstract Collection<MonstObject> readFromDb();

	public abstract void writeBackToDb(ConcurrentHashMap<Long, Map<Integer, MonstObject>> btlNpcs);
}
