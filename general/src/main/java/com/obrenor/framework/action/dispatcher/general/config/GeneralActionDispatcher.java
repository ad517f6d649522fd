package com.obrenor.framework.action.dispatcher.general.config;

import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.ActionDispatcher;
import com.obrenor.framework.action.dispatcher.config.ActionConfigurer;
import com.obrenor.framework.action.dispatcher.extend.ActionBox;
import com.obrenor.framework.action.dispatcher.general.impl.GeneralActionValidInterceptor;
import com.obrenor.framework.json.validator.ValidatorService;

public class GeneralActionDispatcher extends ActionDispatcher {

	/**
	 * This single ValidatorService is handed to the interceptor in initialize, so configs loaded
	 * through addActionValidator are used during validation.
	 */
	private final ValidatorService validatorService = new ValidatorService();

	private GeneralActionDefaultConfigurer handlerActionConfigurer;

	private GeneralActionValidInterceptor handlerActionInterceptor;

	public GeneralActionDispatcher() {
		this.handlerActionConfigurer = new GeneralActionDefaultConfigurer();
		this.handlerActionInterceptor = new GeneralActionValidInterceptor();
		// Every constructor runs initialize before adding any box or scanning locations, so the
		// default configurers are always registered first.
		this.initialize();
	}

	public GeneralActionDispatcher(ActionBox actionBox) {
		this.handlerActionConfigurer = new GeneralActionDefaultConfigurer();
		this.handlerActionInterceptor = new GeneralActionValidInterceptor();
		this.initialize();
		this.add(actionBox);
	}

	public GeneralActionDispatcher(ActionBox actionBox, String... actionLocations) {
		this.handlerActionConfigurer = new GeneralActionDefaultConfigurer();
		this.handlerActionInterceptor = new GeneralActionValidInterceptor();
		this.initialize();
		this.add(actionBox);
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
		handlerActionInterceptor.setValidateRootProperty(validateProperty);
	}

	public ValidatorService getValidatorService() {
		return validatorService;
	}

	@Override
	public void addConfig(ActionConfigurer actionConfigurer) {
		super.addConfig(actionConfigurer);
	}

	private void initialize() {

		// The interceptor gets the shared validator service before it is registered.
		this.handlerActionInterceptor.setValidatorService(validatorService);

		this.addConfig(this.handlerActionConfigurer);
		// The validation interceptor goes into the action interceptor registry, which is separate
		// from the method interceptor registry filled by the default configurer.
		this.addConfig(new GeneralActionConfigurerAdapter() {
			@Override
			public void addConfig(ActionContext actionContext) {
				actionContext.getActionInterceptorRegistry().add(handlerActionInterceptor);
			}
		});
	}

	/**
	 * The box is wrapped in a configurer so it is registered through the same addConfig path as
	 * the other settings.
	 */
	public void add(ActionBox actionBox) {
		this.addConfig(new GeneralActionConfigurerAdapter() {
			@Override
			public void addConfig(ActionContext actionContext) {
				actionContext.getActionBoxRegistry().add(actionBox);
			}
		});
	}
}
