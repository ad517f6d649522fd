package com.obrenor.framework.action.dispatcher.general.util;

public class ActionDispatcherJsonUtil {

	/**
	 * True for text that, trimmed, is wrapped in braces or in brackets.
	 */
	public static boolean maybeJson(String text) {
		if (null == text) {
			return false;
		}
		String t = text.trim();
		// Only the ends are checked, so "{oops}" passes.
		return t.startsWith("{") && t.endsWith("}") || t.startsWith("[") && t.endsWith("]");
	}
}
