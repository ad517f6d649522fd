/*
 * Hook that builds an ActionMessage from a path and raw data; GeneralMessageHandler falls back to
 * its own holder when this returns null.
 */
package com.obrenor.framework.action.dispatcher.general.extend;

import com.obrenor.framework.action.dispatcher.ActionDispatcher;
import com.obrenor.framework.action.dispatcher.extend.ActionMessage;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;

public interface ActionMessageResolver {
	public ActionMessage resolver(ActionDispatcher actionDispatcher, String path, Object data, ArgumentBox argumentBox);
}
