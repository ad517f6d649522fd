/*
 * Builds a value for the given class type.
 */
package com.obrenor.framework.action.dispatcher.extend;

public interface ArgumentDefaultValueBuilder {

	Object build(Class<?> classType);
}
