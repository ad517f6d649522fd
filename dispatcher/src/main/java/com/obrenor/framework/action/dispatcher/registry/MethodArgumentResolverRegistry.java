/*
 * Keeps resolvers in the order they were added and hands out the live list; ActionDispatcher uses
 * the first resolver that supports a parameter, so registration order decides.
 */
package com.obrenor.framework.action.dispatcher.registry;

import com.obrenor.framework.action.dispatcher.extend.MethodArgumentResolver;

import java.util.ArrayList;
import java.util.List;

public class MethodArgumentResolverRegistry {

	List<MethodArgumentResolver> list = new ArrayList<>();

	public void add(MethodArgumentResolver methodArgumentResolver) {
		list.add(methodArgumentResolver);
	}

	public List<MethodArgumentResolver> getMethodArgumentResolverList() {
		return list;
	}

}
