/*
 * A no-op ActionConfigurer; subclasses override addConfig to register only the pieces they need.
 */
package com.obrenor.framework.action.dispatcher.general.config;

import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.config.ActionConfigurer;

public class GeneralActionConfigurerAdapter implements ActionConfigurer {

	@Override
	public void addConfig(ActionContext actionContext) {

	}

}
