/*
 * Turns one method parameter into an argument value. supportsParameter reports whether this
 * resolver handles the parameter. resolveArgument builds the value from the context, request,
 * response and argument box.
 */
package com.obrenor.framework.action.dispatcher.extend;

import com.obrenor.framework.action.dispatcher.ActionContext;

import org.springframework.core.MethodParameter;

public interface MethodArgumentResolver {

	public boolean supportsParameter(MethodParameter parameter);

	Object resolveArgument(ActionContext actionContext, MethodParameter parameter,ActionRequest request, ActionResponse response, ArgumentBox argumentBox);
}
