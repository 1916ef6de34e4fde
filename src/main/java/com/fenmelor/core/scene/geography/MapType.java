/*
 * Map formats, each building its IMap from a stream. DEFAULT builds a DefaultMap and ignores its
 * mapType argument.
 */
package com.fenmelor.core.scene.geography;

import java.io.DataInput;
import java.io.IOException;

public enum MapType {

	DEFAULT {

		@Override
		IMap createMap(String mapName, MapType mapType, DataInput dis) throws IOException {
			return new DefaultMap(mapName, dis);
		}
	};

	abstract IMap createMap(String mapName, MapType mapType, DataInput dis) throws IOException;
}
