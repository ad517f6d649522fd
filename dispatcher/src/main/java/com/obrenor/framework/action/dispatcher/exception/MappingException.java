/*
 * Unchecked exception that ActionRegistry.add throws when two methods claim one path with equal
 * order.
 */
package com.obrenor.framework.action.dispatcher.exception;

public class MappingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MappingException() {
		super();
	}

	public MappingException(String message) {
		super(message);
	}
}
