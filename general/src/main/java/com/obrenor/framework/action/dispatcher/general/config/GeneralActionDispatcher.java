/*
 * An ActionDispatcher preset with the default configurer and a validation interceptor that is
 * wired to one ValidatorService owned by this dispatcher. Every constructor runs initialize first.
 * Two of them then register an ActionBox, and one also scans the given locations. Validator
 * configs loaded later through addActionValidator go into the same service the interceptor already
 * holds, so they take effect without re-registering anything. ActionBoxes are registered by
 * wrapping each one in a one-off configurer.
 */
package com.obrenor.framework.action.dispatcher.general.config;

import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.ActionDispatcher;
import com.obrenor.framework.action.dispatcher.config.ActionConfigurer;
import com.obrenor.framework.action.dispatcher.extend.ActionBox;
import com.obrenor.framework.action.dispatcher.general.impl.GeneralActionValidInterceptor;
import com.obrenor.framework.json.validator.ValidatorService;

public class GeneralActionDispatcher extends ActionDispatcher {

	/**
	 * One service per dispatcher; the interceptor keeps a reference to it, so it must not be
	 * replaced after initialize.
	 */
	private final ValidatorService validatorService = new ValidatorService();

	private GeneralActionDefaultConfigurer actionDefaultConfigurer;

	private GeneralActionValidInterceptor actionValidInterceptor;

	public GeneralActionDispatcher() {
		this.actionDefaultConfigurer = new GeneralActionDefaultConfigurer();
		this.actionValidInterceptor = new GeneralActionValidInterceptor();
		this.initialize();
	}

	public GeneralActionDispatcher(ActionBox actionBox) {
		this.actionDefaultConfigurer = new GeneralActionDefaultConfigurer();
		this.actionValidInterceptor = new GeneralActionValidInterceptor();
		this.initialize();
		// The box is registered after initialize, so the default resolvers and interceptors are
		// already configured when it is added.
		this.add(actionBox);
	}

	public GeneralActionDispatcher(ActionBox actionBox, String... actionLocations) {
		this.actionDefaultConfigurer = new GeneralActionDefaultConfigurer();
		this.actionValidInterceptor = new GeneralActionValidInterceptor();
		this.initialize();
		this.add(actionBox);
		// Scanning runs last, after the defaults and the explicit box are in place.
		this.scan(actionLocations);
	}

	public void addActionValidator(String actionValidatorConfigPath) {
		validatorService.loadValidatorConfig(actionValidatorConfigPath);
	}

	/**
	 * Sets the root property used by the action validation interceptor.
	 *
	 * @param validateProperty
	 */
	public void setActionValidateRootProperty(String validateProperty) {
		// Delegates to the shared interceptor, so the change applies to every action this
		// dispatcher handles.
		actionValidInterceptor.setValidateRootProperty(validateProperty);
	}

	public ValidatorService getValidatorService() {
		return validatorService;
	}

	@Override
	public void addConfig(ActionConfigurer actionConfigurer) {
		super.addConfig(actionConfigurer);
	}

	private void initialize() {

		// The interceptor receives the service before it is registered, so it is never registered
		// without one.
		this.actionValidInterceptor.setValidatorService(validatorService);

		this.addConfig(this.actionDefaultConfigurer);
		// An anonymous configurer is used because the interceptor is a field of this dispatcher,
		// which the default configurer cannot reach.
		this.addConfig(new GeneralActionConfigurerAdapter() {
			@Override
			public void addConfig(ActionContext actionContext) {
				actionContext.getActionInterceptorRegistry().add(actionValidInterceptor);
			}
		});
	}

	public void add(ActionBox actionBox) {
		this.addConfig(new GeneralActionConfigurerAdapter() {
			@Override
			public void addConfig(ActionContext actionContext) {
				actionContext.getActionBoxRegistry().add(actionBox);
			}
		});
	}
}
