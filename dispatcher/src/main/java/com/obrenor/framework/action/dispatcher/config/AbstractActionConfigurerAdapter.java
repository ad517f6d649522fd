/*
 * ActionConfigurer with an empty addConfig, so subclasses need not implement it.
 */
package com.obrenor.framework.action.dispatcher.config;

import com.obrenor.framework.action.dispatcher.ActionContext;

public abstract class AbstractActionConfigurerAdapter implements ActionConfigurer {

	@Override
	public void addConfig(ActionContext ac) {
	}
}
