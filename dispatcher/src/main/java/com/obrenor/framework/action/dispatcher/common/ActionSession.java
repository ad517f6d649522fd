/*
 * A session that writes outgoing data and exposes its current ActionInfo.
 */
package com.obrenor.framework.action.dispatcher.common;

public interface ActionSession {

	public void write(Object data);
	
	public ActionInfo getActionInfo();
	
}
