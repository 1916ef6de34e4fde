/*
 * Caches maps by file name in a singleton and loads each file lazily from the map folder. reload
 * sets mapFilesPath, which loadMapFile prefixes to every name, so reload must run before the first
 * getDefine. Callers hold DefineRef wrappers, and reload swaps each cached ref's map in place, so
 * existing holders see the new map.
 */
package com.fenmelor.core.scene.geography;

import com.fenmelor.common.config.DefineRef;
import com.fenmelor.common.config.IDefineCatalog;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.util.LowEndianDataInput;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.config.CoreConfigPath;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class MapCatalog implements IDefineCatalog<String, DefineRef<String, IMap>> {

	public static final MapCatalog instance = new MapCatalog();

	private MapCatalog() {
	}

	// 地图文件路径
	private String mapFilesPath;

	private ConcurrentHashMap<String, DefineRef<String, IMap>> mapName_MapRef = new ConcurrentHashMap<>();

	public void reload() throws Throwable {
		String commonConfigPath = CoreConfigPath.getExtraConfigPath();

		this.mapFilesPath = commonConfigPath + CoreConfigData.FOLDER_NAME_MAP + File.separator;

		// 判断地图文件夹
		File path = new File(mapFilesPath);
		// Fails the whole reload when the folder is absent, before any cached ref is touched.
		if (!path.exists() || !path.isDirectory()) {
			throw new RuntimeException(String.format("Thr map's folder not exits. %s.", mapFilesPath));
		}

		for (DefineRef<String, IMap> mapRef : mapName_MapRef.values()) {
			String fileName = mapRef.getKey();
			IMap map = loadMapFile(fileName);
			mapRef.reload(map);
		}

	}

	@Override
	public DefineRef<String, IMap> getDefine(String key) {
		// Double-checked lookup: a lock-free get first, then a second get under the lock, so two
		// threads cannot both load and insert the same key.
		DefineRef<String, IMap> mapRef = mapName_MapRef.get(key);
		if (mapRef != null)
			return mapRef;
		synchronized (mapName_MapRef) {
			mapRef = mapName_MapRef.get(key);
			if (mapRef != null)
				return mapRef;
			IMap map = loadMapFile(key);
			mapRef = new DefineRef<>(key);
			// A missing file still caches an empty ref under the key, so later calls return it
			// without retrying the load.
			if (map != null)
				mapRef.reload(map);
			mapName_MapRef.put(mapRef.getKey(), mapRef);
			return mapRef;
		}

	}

	/**
	 * Returns null when the file is absent and wraps any read error in a RuntimeException. In both
	 * cases the finally block closes the stream and prints the load time.
	 */
	private IMap loadMapFile(String fileName) {
		long startTime = System.nanoTime();

		String fullFileName = mapFilesPath + fileName;
		File file = new File(fullFileName);
		if (!file.exists() || !file.isFile()) {
			LoggerUtil.warnf("<MapCatalog> Can't found the map file(%s).", fileName);
			return null;
		}

		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			String mapName = fileName;
			MapType mapType = MapType.DEFAULT;
			// Every file is read as the DEFAULT map type.
			return mapType.createMap(mapName, mapType, new LowEndianDataInput(dis));
		} catch (Throwable t) {
			throw new RuntimeException("Load map file error. fileName:" + fileName, t);
		} finally {
			if (dis != null)
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			System.out.println(String.format("load map(%s) cost time:%dns", fileName, (System.nanoTime() - startTime)));
		}
	}
}
