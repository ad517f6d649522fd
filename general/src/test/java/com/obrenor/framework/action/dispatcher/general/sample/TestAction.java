/*
 * Sample actions under /test for the handler tests. bind mixes @Define parameters with injected
 * framework objects and writes the request path to the response. valid binds one field to a
 * validated bean, and list binds a JSON array body to a list of beans.
 */
package com.obrenor.framework.action.dispatcher.general.sample;

import com.obrenor.common.annotation.parameter.Define;
import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.annotation.ActionMapping;
import com.obrenor.framework.action.dispatcher.extend.ActionRequest;
import com.obrenor.framework.action.dispatcher.extend.ActionResponse;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

@ActionMapping("test")
public class TestAction {

	@ActionMapping("bind")
	public List<Object> bind(@Define("user.name") String name, @Define Map<String, Object> body, @Define("missing") int missing, ActionContext ac, ActionRequest request, ActionResponse response,
			ArgumentBox argumentBox) {
		response.write(request.getPath());
		return Arrays.asList(name, body.keySet(), missing, ac, argumentBox);
	}

	@ActionMapping("valid")
	public String valid(@Valid @Define("user") User user) {
		return user.name;
	}

	@ActionMapping("list")
	public String list(@Define List<User> users) {
		return users.get(0).name;
	}

	public static class User {
		@NotBlank
		public String name;
	}
}
