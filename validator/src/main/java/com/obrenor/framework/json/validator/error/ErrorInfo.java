/*
 * Immutable pair of an error code and its message, both fixed in the constructor.
 */
package com.obrenor.framework.json.validator.error;

public class ErrorInfo {

	private final String code;
	private final String message;

	public ErrorInfo(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
