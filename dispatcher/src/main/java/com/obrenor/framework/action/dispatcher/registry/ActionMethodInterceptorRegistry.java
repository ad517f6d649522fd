/*
 * Collects ActionMethodInterceptor instances in registration order.
 */
package com.obrenor.framework.action.dispatcher.registry;

import com.obrenor.framework.action.dispatcher.extend.ActionMethodInterceptor;

import java.util.ArrayList;
import java.util.List;

public class ActionMethodInterceptorRegistry {

	List<ActionMethodInterceptor> list = new ArrayList<>();

	public void add(ActionMethodInterceptor actionInterceptor) {
		list.add(actionInterceptor);
	}

	public List<ActionMethodInterceptor> getList() {
		// Returns the backing list itself, so a caller that edits it also alters the registry's
		// contents.
		return list;
	}

}
