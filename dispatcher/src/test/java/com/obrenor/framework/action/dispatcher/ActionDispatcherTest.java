/*
 * Runs ActionDispatcher over the sample package with two action interceptors, one result handler
 * that appends "!" and a default value builder returning "nobody". It checks the mapped,
 * unresolved, refused, unmapped and throwing paths.
 */
package com.obrenor.framework.action.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obrenor.framework.action.dispatcher.common.ApplyInfo;
import com.obrenor.framework.action.dispatcher.extend.ActionMessage;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;
import com.obrenor.framework.action.dispatcher.extend.impl.DefaultArgumentBox;

import org.junit.Before;
import org.junit.Test;

public class ActionDispatcherTest {

	private final ActionDispatcher dispatcher = new ActionDispatcher();
	private final ArgumentBox argumentBox = new DefaultArgumentBox();

	@Before
	public void setUp() {
		dispatcher.scan("com.obrenor.framework.action.dispatcher.sample");
		dispatcher.addConfig(ac -> {
			ac.getActionInterceptorRegistry().add((context, request, response, ab) -> {
				ApplyInfo applyInfo = new ApplyInfo();
				applyInfo.setApprove(true);
				return applyInfo;
			});
			// Refuses any path ending in "deny" with the value "denied"; the first interceptor
			// always approves, so the chain reaches this one.
			ac.getActionInterceptorRegistry().add((context, request, response, ab) -> {
				ApplyInfo applyInfo = new ApplyInfo();
				applyInfo.setApprove(!request.getPath().endsWith("deny"));
				applyInfo.setValue("denied");
				return applyInfo;
			});
			ac.getResultHandlerRegistry().add((context, value, request, ab) -> value + "!");
			ac.setArgumentDefaultValueBuilder(type -> "nobody");
		});
		argumentBox.put(String.class, "Ann");
	}

	@Test
	public void dispatchesThroughInterceptorsArgumentsAndResultHandlers() {
		assertEquals("hello Ann!", dispatcher.action(message("/sample/greet"), null, argumentBox));
		// An empty box leaves the String parameter null, so the default value builder supplies
		// "nobody".
		assertEquals("hello nobody!", dispatcher.action(message("/sample/greet"), null, new DefaultArgumentBox()));
		// A refused call returns the interceptor's value unchanged, with no "!" because the result
		// handlers are skipped.
		assertEquals("denied", dispatcher.action(message("/sample/deny"), null, argumentBox));
		assertNull(dispatcher.action(message("/sample/none"), null, argumentBox));
	}

	@Test(expected = IllegalArgumentException.class)
	public void runtimeExceptionReachesTheCaller() {
		dispatcher.action(message("/sample/fail"), null, argumentBox);
	}

	/**
	 * Every message carries the body "{}", and its setters do nothing.
	 */
	private ActionMessage message(String path) {
		return new ActionMessage() {
			@Override
			public void setMessage(Object data) {
			}

			@Override
			public Object getMessage() {
				return "{}";
			}

			@Override
			public String getAction() {
				return path;
			}

			@Override
			public void setAction(String action) {
			}
		};
	}
}
