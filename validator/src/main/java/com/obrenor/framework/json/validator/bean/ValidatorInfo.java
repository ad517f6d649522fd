/*
 * Holds validator properties keyed by string, creating each entry on demand.
 */
package com.obrenor.framework.json.validator.bean;

import java.util.HashMap;

public class ValidatorInfo extends HashMap<String, ValidatorProperty> {

	/**
	 * fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public ValidatorProperty buildProperty(String key) {
		ValidatorProperty vp = new ValidatorProperty();
		// Replaces any property already stored under the same key.
		this.put(key, vp);
		return vp;
	}
}
