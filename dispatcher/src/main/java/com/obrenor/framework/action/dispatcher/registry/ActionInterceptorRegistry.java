/*
 * Collects ActionInterceptor instances in registration order.
 */
package com.obrenor.framework.action.dispatcher.registry;

import com.obrenor.framework.action.dispatcher.extend.ActionInterceptor;

import java.util.ArrayList;
import java.util.List;

public class ActionInterceptorRegistry {

	List<ActionInterceptor> list = new ArrayList<>();

	public void add(ActionInterceptor actionInterceptor) {
		list.add(actionInterceptor);
	}

	public List<ActionInterceptor> getActionInterceptorList() {
		// Returns the backing list itself, so a caller that changes it changes the registry.
		return list;
	}

}
