/*
 * Holds the one prefix type and separator shared by all error codes. code joins type, separator
 * and a short code.
 */
package com.obrenor.framework.json.validator.error;

public enum ErrorTypeEnum {

	TYPE("001", ".");

	private String type;
	private String separator;

	ErrorTypeEnum(String type, String separator) {
		this.type = type;
		this.separator = separator;
	}

	public void separator(String separator) {
		this.separator = separator;
	}

	public String separator() {
		return this.separator;
	}

	public void type(String type) {
		this.type = type;
	}

	public String type() {
		return this.type;
	}

	public String code(String code) {
		StringBuilder sb = new StringBuilder();
		// A null part is appended as the text null.
		sb.append(this.type).append(this.separator).append(code);
		return sb.toString();
	}
}
