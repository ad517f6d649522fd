/*
 * Keeps code and message pairs for lookup by key.
 */
package com.obrenor.framework.json.validator.error;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeConfig {

	Map<String, ErrorInfo> map = new HashMap<>();

	public void add(String key, String code, String message) {
		// A later add for the same key overwrites the earlier entry.
		map.put(key, new ErrorInfo(code, message));
	}

	public ErrorInfo getByKey(String key) {
		// Yields null for a key that was never added.
		return map.get(key);
	}
}
