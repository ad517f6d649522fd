/*
 * Collects ResultHandler instances in registration order.
 */
package com.obrenor.framework.action.dispatcher.registry;

import com.obrenor.framework.action.dispatcher.extend.ResultHandler;

import java.util.ArrayList;
import java.util.List;

public class ResultHandlerRegistry {

	List<ResultHandler> list = new ArrayList<>();

	public void add(ResultHandler resultHandler) {
		list.add(resultHandler);
	}

	public List<ResultHandler> getResultHandlerList() {
		// Returns the backing list itself, so a caller that changes it changes the registry.
		return list;
	}

}
