package com.obrenor.framework.action.dispatcher.extend;

/**
 * Receives the values written out while an action is handled.
 */
public interface ActionResponse {

	/**
	 * 写出返回值
	 * 
	 * @param value
	 */
	void write(Object value);

}
