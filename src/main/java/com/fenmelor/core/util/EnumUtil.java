package com.fenmelor.core.util;

public class EnumUtil {

	/**
	 * Maps a config number to the constant at that ordinal, so reordering an enum's constants
	 * changes what the numbers mean. A number outside the constants throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static <E extends Enum<E>> E parseToEnum(Class<E> enumClass, int ordinal) {
		return enumClass.getEnumConstants()[ordinal];
	}
}
