/*
 * Holds the checks configured for one property of the validated data: presence flags, a type name,
 * a format, numeric bounds and a regular expression. It only stores values through getters and
 * setters and checks nothing itself. The boolean flags default to false, so each presence check is
 * off until it is set.
 */
package com.obrenor.framework.json.validator.bean;

import java.util.regex.Pattern;

/**
 * The rules of one property; a null rule is not checked.
 */
public class ValidatorProperty {

	private boolean notNull;
	private boolean notEmpty;
	private boolean notBlank;
	private String type;
	private String format;
	/**
	 * Boxed Double, so an unset bound stays null rather than zero.
	 */
	private Double min;
	private Double max;
	/**
	 * Stored already compiled, so one Pattern serves every value it is matched against.
	 */
	private Pattern regex;

	public boolean isNotNull() {
		return notNull;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	public boolean isNotEmpty() {
		return notEmpty;
	}

	public void setNotEmpty(boolean notEmpty) {
		this.notEmpty = notEmpty;
	}

	public boolean isNotBlank() {
		return notBlank;
	}

	public void setNotBlank(boolean notBlank) {
		this.notBlank = notBlank;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public Double getMin() {
		return min;
	}

	public void setMin(Double min) {
		this.min = min;
	}

	public Double getMax() {
		return max;
	}

	public void setMax(Double max) {
		this.max = max;
	}

	public Pattern getRegex() {
		return regex;
	}

	public void setRegex(Pattern regex) {
		this.regex = regex;
	}
}
