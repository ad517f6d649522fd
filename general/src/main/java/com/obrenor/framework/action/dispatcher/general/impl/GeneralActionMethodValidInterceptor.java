/*
 * Checks the resolved arguments of an action method with Bean Validation just before the method
 * runs. As an ActionMethodInterceptor it sees the arguments after every resolver has run.
 * Violations become ValidatorResult entries and are thrown together as one MessageValidException;
 * with none, the call is approved.
 */
package com.obrenor.framework.action.dispatcher.general.impl;

import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.common.ApplyInfo;
import com.obrenor.framework.action.dispatcher.extend.ActionMethodInterceptor;
import com.obrenor.framework.action.dispatcher.extend.ActionRequest;
import com.obrenor.framework.action.dispatcher.extend.ActionResponse;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;
import com.obrenor.framework.action.dispatcher.general.exception.MessageValidException;
import com.obrenor.framework.json.validator.ValidatorResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.springframework.core.MethodParameter;

/**
 * Runs Bean Validation on the action method's resolved arguments.
 */
public class GeneralActionMethodValidInterceptor implements ActionMethodInterceptor {

	/**
	 * Built once per interceptor and reused for every call.
	 */
	private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

	@Override
	public ApplyInfo intercept(ActionContext actionContext, Object action, Method actionMethod, Object[] actionMethodArgs, MethodParameter[] actionMethodParameters, ActionRequest request, ActionResponse response,
			ArgumentBox argumentBox) {
		List<ValidatorResult> results = new ArrayList<>();
		// Checks constraints on the parameters themselves and, through @Valid, on the fields of a
		// bound bean.
		for (ConstraintViolation<Object> cv : validator.forExecutables().validateParameters(action, actionMethod, actionMethodArgs)) {
			// The code is the constraint's simple name, such as "NotBlank"; the path names method,
			// parameter and field, as in "valid.arg0.name".
			String code = cv.getConstraintDescriptor().getAnnotation().annotationType().getSimpleName();
			results.add(new ValidatorResult(code, cv.getPropertyPath().toString(), cv.getMessage()));
		}
		if (!results.isEmpty()) {
			throw new MessageValidException(results);
		}
		ApplyInfo applyInfo = new ApplyInfo();
		applyInfo.setApprove(true);
		return applyInfo;
	}
}
