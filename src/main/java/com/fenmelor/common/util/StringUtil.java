package com.fenmelor.common.util;

import java.util.Collection;

public class StringUtil {

	private StringUtil() {
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * Example: {1, "a"} with "," gives "1,a". A null array gives "".
	 */
	public static String join(Object[] array, String separator) {
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				if (i > 0) {
					sb.append(separator);
				}
				sb.append(array[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Wraps each element in prefix and suffix. Example: [a, b] with ",", "'", "'" gives 'a','b'.
	 */
	public static String join(Collection<?> list, String separator, String prefix, String suffix) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Object item : list) {
			if (!first) {
				sb.append(separator);
			}
			sb.append(prefix).append(item).append(suffix);
			first = false;
		}
		return sb.toString();
	}

	public static int[] parseToIntArray(String str, String separator) {
		return IntegerUtil.parseToIntArray(str, separator);
	}

	/**
	 * Example: "1,2.5" with "," gives {1.0, 2.5}. Each part is trimmed; a bad number throws
	 * NumberFormatException.
	 */
	public static Double[] partToDoubleArray(String str, String separator) {
		String[] parts = str.split(separator);
		Double[] result = new Double[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = Double.valueOf(parts[i].trim());
		}
		return result;
	}
}
