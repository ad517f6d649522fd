/*
 * Runtime exception carrying a list of ConfigError entries, whose properties and messages are
 * joined into the exception message when it is constructed.
 */
package com.obrenor.framework.json.validator.exception;

import java.util.List;

public class ValidatorConfigException extends RuntimeException {

	/**
	 * fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private List<ConfigError> list;

	public ValidatorConfigException(List<ConfigError> list) {
		super(toMessage(list));
		this.list = list;
	}

	public List<ConfigError> getList() {
		return list;
	}

	/**
	 * The message stays as built at construction; replacing the list leaves it unchanged.
	 */
	public void setList(List<ConfigError> list) {
		this.list = list;
	}

	private static String toMessage(List<ConfigError> list) {
		StringBuilder sb = new StringBuilder();
		// A null list gives an empty message instead of failing.
		if (null != list) {
			for (ConfigError ce : list) {
				sb.append(ce.getProperty()).append(":").append(ce.getMessage()).append("\n\r");
			}
		}
		return sb.toString();
	}
}
