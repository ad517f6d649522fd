/*
 * Runs GeneralMessageHandler over the sample TestAction with the rules of general-validator.json.
 * It checks parameter binding, injection of framework objects, a custom action message resolver,
 * the JSON rule check with and without a root property, and Bean Validation.
 */
package com.obrenor.framework.action.dispatcher.general;

import static org.junit.Assert.assertEquals;

import com.obrenor.framework.action.dispatcher.extend.ActionMessage;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;
import com.obrenor.framework.action.dispatcher.general.config.GeneralActionDispatcher;
import com.obrenor.framework.action.dispatcher.general.exception.MessageValidException;
import com.obrenor.framework.json.validator.ValidatorResult;
import com.obrenor.framework.json.validator.error.ErrorInfoEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class GeneralMessageHandlerTest {

	private final GeneralActionDispatcher dispatcher = new GeneralActionDispatcher();
	private final GeneralMessageHandler handler = new GeneralMessageHandler(dispatcher);
	private final ArgumentBox argumentBox = handler.getArgumentBox();
	private final List<Object> written = new ArrayList<>();

	public GeneralMessageHandlerTest() {
		dispatcher.scan("com.obrenor.framework.action.dispatcher.general.sample");
		dispatcher.addActionValidator("general-validator.json");
	}

	private Object send(String path, String message) {
		// Every write to the response lands in the written list.
		return handler.doMessage(path, message, written::add, argumentBox);
	}

	/**
	 * Returns the code and path of each result of a MessageValidException, or an empty list when
	 * the message passes.
	 */
	private List<String> errors(String path, String message) {
		List<String> list = new ArrayList<>();
		try {
			send(path, message);
		} catch (MessageValidException e) {
			for (ValidatorResult result : e.getList()) {
				list.add(result.getErrorCode() + " " + result.getPropertyPath());
			}
		}
		return list;
	}

	@Test
	public void bindsDefineParametersAndInjectsFrameworkObjects() {
		Object result = send("/test/bind", "{\"user\":{\"name\":\"Ann\"},\"age\":3}");
		// "missing" has no value in the body and arrives as 0; the context and argument box are
		// the very instances of this dispatcher and handler.
		assertEquals(Arrays.asList("Ann", new HashSet<>(Arrays.asList("user", "age")), 0, dispatcher.getActionContext(), argumentBox), result);
		assertEquals(Collections.singletonList("/test/bind"), written);
		assertEquals("Ann", send("/test/list", "[{\"name\":\"Ann\"}]"));
	}

	@Test
	public void actionMessageResolverGivesThePath() {
		// The resolver turns the incoming path into the action path, so "/valid" dispatches to
		// "/test/valid".
		handler.setActionMessageResolver((actionDispatcher, path, data, ab) -> {
			ActionMessage am = handler.new ActionMessageImpl();
			am.setAction("/test" + path);
			am.setMessage(data);
			return am;
		});
		assertEquals("Ann", send("/valid", "{\"user\":{\"name\":\"Ann\"}}"));
	}

	@Test
	public void jsonRulesFail() {
		String isNull = ErrorInfoEnum.IS_NULL.code() + " user.name";
		assertEquals(Collections.singletonList(isNull), errors("/test/valid", "{}"));
		dispatcher.setActionValidateRootProperty("body");
		// With root "body", only the body field is validated; this message has none, so user.name
		// is null there.
		assertEquals(Collections.singletonList(isNull), errors("/test/valid", "{\"user\":{\"name\":\"Ann\"}}"));
		// Validation reads body.user.name "x", while the method binds the top-level user and
		// returns "Ann".
		assertEquals("Ann", send("/test/valid", "{\"body\":{\"user\":{\"name\":\"x\"}},\"user\":{\"name\":\"Ann\"}}"));
	}

	@Test
	public void beanValidationFails() {
		// A single space passes the JSON rules but not @NotBlank, so the only result comes from
		// Bean Validation.
		assertEquals(Collections.singletonList("NotBlank valid.arg0.name"), errors("/test/valid", "{\"user\":{\"name\":\" \"}}"));
	}
}
