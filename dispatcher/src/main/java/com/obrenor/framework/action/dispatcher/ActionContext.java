/*
 * Holds the shared configuration of one dispatcher: six registries created with the context and
 * never replaced, plus an optional default value builder. The getters hand out the live
 * registries, so a configurer fills them by calling add on what it gets. ActionDispatcher reads
 * them again on every action call, so registrations made later still apply to later calls. Only
 * the default value builder can be swapped, through its setter.
 */
package com.obrenor.framework.action.dispatcher;

import com.obrenor.framework.action.dispatcher.extend.ArgumentDefaultValueBuilder;
import com.obrenor.framework.action.dispatcher.registry.ActionBoxRegistry;
import com.obrenor.framework.action.dispatcher.registry.ActionInterceptorRegistry;
import com.obrenor.framework.action.dispatcher.registry.ActionMethodInterceptorRegistry;
import com.obrenor.framework.action.dispatcher.registry.ActionRegistry;
import com.obrenor.framework.action.dispatcher.registry.MethodArgumentResolverRegistry;
import com.obrenor.framework.action.dispatcher.registry.ResultHandlerRegistry;

/**
 * Holds the registries of one dispatcher; configurers fill it.
 */
public class ActionContext {

	/**
	 * Maps action paths to methods; ActionDispatcher.scan adds every scanned class here, and
	 * action looks each message's path up here.
	 */
	private final ActionRegistry actionRegistry = new ActionRegistry();
	private final ActionBoxRegistry actionBoxRegistry = new ActionBoxRegistry();
	private final ActionInterceptorRegistry actionInterceptorRegistry = new ActionInterceptorRegistry();
	private final ActionMethodInterceptorRegistry actionMethodInterceptorRegistry = new ActionMethodInterceptorRegistry();
	private final MethodArgumentResolverRegistry methodArgumentResolverRegistry = new MethodArgumentResolverRegistry();
	private final ResultHandlerRegistry resultHandlerRegistry = new ResultHandlerRegistry();

	/**
	 * Gives a value to parameters that nothing resolved; none by default.
	 */
	private ArgumentDefaultValueBuilder argumentDefaultValueBuilder;

	public ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	public ActionBoxRegistry getActionBoxRegistry() {
		return actionBoxRegistry;
	}

	public ActionInterceptorRegistry getActionInterceptorRegistry() {
		return actionInterceptorRegistry;
	}

	public ActionMethodInterceptorRegistry getActionMethodInterceptorRegistry() {
		return actionMethodInterceptorRegistry;
	}

	public MethodArgumentResolverRegistry getMethodArgumentResolverRegistry() {
		return methodArgumentResolverRegistry;
	}

	public ResultHandlerRegistry getResultHandlerRegistry() {
		return resultHandlerRegistry;
	}

	/**
	 * Read on each argument resolution, so a builder set later applies to the calls after it.
	 */
	public ArgumentDefaultValueBuilder getArgumentDefaultValueBuilder() {
		return argumentDefaultValueBuilder;
	}

	public void setArgumentDefaultValueBuilder(ArgumentDefaultValueBuilder argumentDefaultValueBuilder) {
		this.argumentDefaultValueBuilder = argumentDefaultValueBuilder;
	}
}
