package com.obrenor.framework.json.validator;

/**
 * One broken rule: its error code, the configured property path and the message.
 */
public class ValidatorResult {

	private final String errorCode;
	private final String propertyPath;
	private final String message;

	/**
	 * For Bean Validation results, the code is the constraint's simple name and the path is the
	 * parameter path.
	 */
	public ValidatorResult(String errorCode, String propertyPath, String message) {
		this.errorCode = errorCode;
		this.propertyPath = propertyPath;
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getPropertyPath() {
		return propertyPath;
	}

	public String getMessage() {
		return message;
	}
}
