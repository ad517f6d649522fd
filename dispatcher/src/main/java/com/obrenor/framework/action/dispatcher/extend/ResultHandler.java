/*
 * Maps an action's return value to a result object, using the context, request and argument box.
 */
package com.obrenor.framework.action.dispatcher.extend;

import com.obrenor.framework.action.dispatcher.ActionContext;

public interface ResultHandler {

	Object handle(ActionContext actionContext, Object returnValue, ActionRequest request, ArgumentBox argumentBox);
}
