/*
 * Supplies framework objects as action-method arguments by declared type. A parameter typed
 * exactly as ActionContext, ActionRequest, ActionResponse or ArgumentBox receives the matching
 * object passed into resolveArgument. Parameters of any other type are left to other resolvers.
 */
package com.obrenor.framework.action.dispatcher.general.impl;

import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.extend.ActionRequest;
import com.obrenor.framework.action.dispatcher.extend.ActionResponse;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;
import com.obrenor.framework.action.dispatcher.extend.MethodArgumentResolver;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.MethodParameter;

public class GeneralArgumentActionResolver implements MethodArgumentResolver {

	List<Class<?>> list = new ArrayList<Class<?>>();

	public GeneralArgumentActionResolver() {
		list.add(ActionContext.class);
		list.add(ActionRequest.class);
		list.add(ActionResponse.class);
		list.add(ArgumentBox.class);
	}

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		// Matching is exact because Class equality is identity, so a parameter declared as Object
		// or as a subtype of one of these four is not supported.
		return list.contains(parameter.getParameterType());
	}

	@Override
	public Object resolveArgument(ActionContext actionContext, MethodParameter parameter, ActionRequest request, ActionResponse response, ArgumentBox argumentBox) {

		Object object = null;
		Class<?> clazz = parameter.getParameterType();

		// The branches mirror the list built in the constructor; a type outside it yields null.
		if (ActionContext.class == clazz) {
			object = actionContext;
		} else if (ActionRequest.class == clazz) {
			object = request;
		} else if (ActionResponse.class == clazz) {
			object = response;
		} else if (ArgumentBox.class == clazz) {
			object = argumentBox;
		}
		return object;
	}
}
