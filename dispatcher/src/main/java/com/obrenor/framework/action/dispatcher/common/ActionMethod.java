package com.obrenor.framework.action.dispatcher.common;

import java.lang.reflect.Method;

/**
 * A mapped action method and the path it was registered under.
 */
public class ActionMethod {

	private final Method method;
	private final String methodPath;

	public ActionMethod(Method method, String methodPath) {
		this.method = method;
		this.methodPath = methodPath;
	}

	public Method getMethod() {
		return method;
	}

	public String getMethodPath() {
		return methodPath;
	}

	/**
	 * The method's declaring class.
	 */
	public Class<?> getActionClass() {
		// For an inherited method this is the superclass, so that class is instantiated, not the
		// subclass.
		return method.getDeclaringClass();
	}
}
