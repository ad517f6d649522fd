/*
 * Immutable pair of the config property at fault and its message; for an unreadable config file
 * the test expects the file name as the property.
 */
package com.obrenor.framework.json.validator.exception;

/**
 * One error found in a validator config.
 */
public class ConfigError {

	private final String property;
	private final String message;

	public ConfigError(String property, String message) {
		this.property = property;
		this.message = message;
	}

	public String getProperty() {
		return property;
	}

	public String getMessage() {
		return message;
	}
}
