package com.fenmelor.common.eval;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values for TExprParser. Values must be Numbers; a later put under the same name replaces
 * the earlier one.
 */
public class TExprParams {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void put(String name, Object value) {
		values.put(name, value);
	}

	Object get(String name) {
		return values.get(name);
	}
}
