/*
 * Checks the message data against the JSON rules that a ValidatorService holds for the request's
 * path, before any argument is resolved. Any broken rule ends the call with a
 * MessageValidException carrying every result; otherwise the call is approved.
 */
package com.obrenor.framework.action.dispatcher.general.impl;

import com.alibaba.fastjson.JSONPath;
import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.common.ApplyInfo;
import com.obrenor.framework.action.dispatcher.extend.ActionInterceptor;
import com.obrenor.framework.action.dispatcher.extend.ActionRequest;
import com.obrenor.framework.action.dispatcher.extend.ActionResponse;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;
import com.obrenor.framework.action.dispatcher.general.exception.MessageValidException;
import com.obrenor.framework.json.validator.ValidatorResult;
import com.obrenor.framework.json.validator.ValidatorService;

import java.util.List;

/**
 * Validates the request's data with the JSON rules configured for its path.
 */
public class GeneralActionValidInterceptor implements ActionInterceptor {

	/**
	 * Must be set before the first message, because previous uses it on every call.
	 */
	private ValidatorService validatorService;

	/**
	 * A JSONPath such as "body"; when set, only the value at that path of the data is validated.
	 */
	private String validateRootProperty;

	@Override
	public ApplyInfo previous(ActionContext ac, ActionRequest request, ActionResponse response, ArgumentBox ab) {
		Object data = request.getData();
		if (null != validateRootProperty && null != data) {
			// Text is read by JSONPath directly, and an already parsed value is evaluated. With
			// "body", the data {"user":{...}} narrows to null, so a notNull rule on user.name
			// fails even though the method's own binding still sees the top-level user.
			data = data instanceof String ? JSONPath.read((String) data, validateRootProperty) : JSONPath.eval(data, validateRootProperty);
		}
		// Rules are looked up by the full request path, such as "/test/valid".
		List<ValidatorResult> results = validatorService.validate(request.getPath(), data);
		if (!results.isEmpty()) {
			throw new MessageValidException(results);
		}
		ApplyInfo applyInfo = new ApplyInfo();
		applyInfo.setApprove(true);
		return applyInfo;
	}

	public ValidatorService getValidatorService() {
		return validatorService;
	}

	public void setValidatorService(ValidatorService validatorService) {
		this.validatorService = validatorService;
	}

	public String getValidateRootProperty() {
		return validateRootProperty;
	}

	public void setValidateRootProperty(String validateRootProperty) {
		this.validateRootProperty = validateRootProperty;
	}
}
