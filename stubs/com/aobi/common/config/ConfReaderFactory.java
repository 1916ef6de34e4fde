// Stand-in for the host's configuration reader (com.aobi.common.config.ConfReaderFactory); written from this
// project's callers. Values come from system properties, which the host sets from its own configuration:
// "ucConfig" (a string) and "tablePartUnit" (table:count pairs, e.g. "Users:8,Bits:4").
package com.aobi.common.config;

import java.util.HashMap;
import java.util.Map;

public class ConfReaderFactory {
	private static final ConfReader reader = new ConfReader();

	public static ConfReader getConfigReader() {
		return reader;
	}

	public static class ConfReader {
		public String loadUcConfig() {
			return System.getProperty("ucConfig", "");
		}

		/** Number of copies each split table has; tables not listed are not split. */
		public Map<String, Integer> loadTablePartUnit() {
			Map<String, Integer> map = new HashMap<>();
			String value = System.getProperty("tablePartUnit", "");
			for (String pair : value.split(",")) {
				int at = pair.indexOf(':');
				if (at > 0) {
					map.put(pair.substring(0, at).trim(), Integer.parseInt(pair.substring(at + 1).trim()));
				}
			}
			return map;
		}
	}
}
