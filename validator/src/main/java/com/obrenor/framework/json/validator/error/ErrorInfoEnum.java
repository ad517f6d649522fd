/*
 * Defines the validator's error codes and messages as shared, mutable enum state. Each constant
 * caches a full code built from its short code by ErrorTypeEnum.TYPE. Any change to the short
 * code, type or separator must rebuild that cache, which setType does for every constant.
 */
package com.obrenor.framework.json.validator.error;

public enum ErrorInfoEnum {

	IS_NULL("001", "不能为空对象!"),
	IS_EMPTY("002", "不能空字符串!"),
	IS_BLANK("003", "不能空对象和空字符串!"),
	TYPE_ERROR("004", "数据类型错误!"),
	FORMAT_ERROR("005", "格式错误!"),
	RANGE_ERROR("006", "范围错误(不合法)!"),
	MATCHING_ERROR("007", "不匹配!");

	private String fullCode;
	private String code;
	private String message;

	private ErrorInfoEnum(String code, String message) {
		this.code = code;
		this.message = message;
		// With the default type 001 and a dot separator, code 002 becomes 001.002.
		fullCode = ErrorTypeEnum.TYPE.code(code);
	}

	/**
	 * Returns the prefixed full code, not the short code.
	 */
	public String getCode() {
		return fullCode;
	}

	public void setCode(String code) {
		this.code = code;
		fullCode = ErrorTypeEnum.TYPE.code(code);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String code() {
		return fullCode;
	}

	public void code(String code) {
		this.code = code;
		fullCode = ErrorTypeEnum.TYPE.code(code);
	}

	public String message() {
		return message;
	}

	public void message(String message) {
		this.message = message;
	}

	public static void setType(String type, String separator) {
		ErrorTypeEnum.TYPE.type(type);
		ErrorTypeEnum.TYPE.separator(separator);
		for (ErrorInfoEnum v : ErrorInfoEnum.values()) {
			v.fullCode = ErrorTypeEnum.TYPE.code(v.code);
		}
	}
}
