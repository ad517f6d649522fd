/*
 * Looks up an action instance by its class or by a path.
 */
package com.obrenor.framework.action.dispatcher.extend;

public interface ActionBox {

	Object getAction(Class<?> classType);

	public Object getAction(String path);
}
