// Stand-in for the host's string helpers (com.aobi.common.utils.StringUtils); written from this project's callers.
package com.aobi.common.utils;

import java.util.Collection;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** The elements joined by sep; a null element counts as an empty string. */
	public static String join(Collection<?> items, String sep) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Object item : items) {
			if (!first) {
				sb.append(sep);
			}
			first = false;
			sb.append(item == null ? "" : item);
		}
		return sb.toString();
	}
}
