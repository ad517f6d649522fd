/*
 * Registers the default extensions on an ActionContext: a resolver for @Define parameters read
 * from JSON request data, a resolver that supplies framework objects by type, and a method-level
 * validation interceptor.
 */
package com.obrenor.framework.action.dispatcher.general.config;

import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.general.impl.GeneralActionMethodValidInterceptor;
import com.obrenor.framework.action.dispatcher.general.impl.GeneralArgumentActionResolver;
import com.obrenor.framework.action.dispatcher.general.impl.GeneralMethodArgumentResolver;

public class GeneralActionDefaultConfigurer extends GeneralActionConfigurerAdapter {
	@Override
	public void addConfig(ActionContext actionContext) {

		actionContext.getMethodArgumentResolverRegistry().add(new GeneralMethodArgumentResolver());
		actionContext.getMethodArgumentResolverRegistry().add(new GeneralArgumentActionResolver());

		// This interceptor works per action method, separate from the action-level validation
		// interceptor that GeneralActionDispatcher registers.
		actionContext.getActionMethodInterceptorRegistry().add(new GeneralActionMethodValidInterceptor());

	}
}
