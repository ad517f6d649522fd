/*
 * A callback that is handed the ActionContext to configure.
 */
package com.obrenor.framework.action.dispatcher.config;

import com.obrenor.framework.action.dispatcher.ActionContext;

public interface ActionConfigurer {

	void addConfig(ActionContext ac);
}
