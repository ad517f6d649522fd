/*
 * Stores argument values in a HashMap under any key; ActionDispatcher looks unresolved parameters
 * up by their Class, so callers key values by type. keySet returns the map's live view.
 */
package com.obrenor.framework.action.dispatcher.extend.impl;

import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ArgumentBox backed by a map.
 */
public class DefaultArgumentBox implements ArgumentBox {

	private final Map<Object, Object> map = new HashMap<>();

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(Object key) {
		return (T) map.get(key);
	}

	@Override
	public void put(Object key, Object obj) {
		map.put(key, obj);
	}

	@Override
	public Set<Object> keySet() {
		return map.keySet();
	}
}
