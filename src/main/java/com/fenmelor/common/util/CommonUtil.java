package com.fenmelor.common.util;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

	private CommonUtil() {
	}

	/**
	 * A new modifiable list holding just the one element.
	 */
	public static <T> List<T> parseToList(T single) {
		List<T> list = new ArrayList<T>(1);
		list.add(single);
		return list;
	}
}
