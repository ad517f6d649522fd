/*
 * Checks how ActionRegistry builds paths from class and method mappings, settles conflicts by
 * order, and lets cover override a mapping.
 */
package com.obrenor.framework.action.dispatcher.registry;

import static org.junit.Assert.assertEquals;

import com.obrenor.framework.action.dispatcher.annotation.ActionMapping;
import com.obrenor.framework.action.dispatcher.exception.MappingException;

import org.junit.Test;

public class ActionRegistryTest {

	@ActionMapping("user")
	public static class UserAction {
		/**
		 * Two codes give two paths, /user/info and /user/detail, to one method.
		 */
		@ActionMapping({ "info", "detail" })
		public void info() {
		}

		/**
		 * A placeholder segment: /user/7 matches it, while /user/info still goes to info.
		 */
		@ActionMapping("{id}")
		public void byId() {
		}
	}

	public static class LowerOrderAction {
		@ActionMapping(value = "user/info", order = 5)
		public void info() {
		}
	}

	public static class EqualOrderAction {
		@ActionMapping("user/info")
		public void info() {
		}
	}

	public static class HigherOrderAction {
		@ActionMapping(value = "user/detail", order = 20)
		public void detail() {
		}
	}

	private final ActionRegistry registry = new ActionRegistry();

	@Test
	public void pathsComeFromClassAndMethodCodesAndTheMostSpecificWins() {
		registry.add(UserAction.class);
		// the same methods again are skipped
		registry.add(UserAction.class);
		assertEquals("info", registry.getActionMethod("/user/info").getMethod().getName());
		assertEquals("info", registry.getActionMethod("user", "detail").getMethod().getName());
		assertEquals("byId", registry.getActionMethod("/user/7").getMethod().getName());
	}

	@Test
	public void lowerOrderReplacesAndHigherOrderIsIgnored() {
		registry.add(UserAction.class);
		registry.add(LowerOrderAction.class);
		registry.add(HigherOrderAction.class);
		// Order 5 beat the existing mapping of /user/info, while order 20 lost to the one on
		// /user/detail, so the lower order wins.
		assertEquals(LowerOrderAction.class, registry.getClass("/user/info"));
		assertEquals(UserAction.class, registry.getClass("/user/detail"));
	}

	@Test(expected = MappingException.class)
	public void equalOrderThrows() {
		registry.add(UserAction.class);
		// The same path at the same order has no winner, so adding it throws MappingException.
		registry.add(EqualOrderAction.class);
	}

	@Test
	public void coverReplaces() {
		registry.add(LowerOrderAction.class);
		// cover replaces the mapping even though its default order is above the 5 it replaces.
		registry.cover(EqualOrderAction.class);
		assertEquals(EqualOrderAction.class, registry.getClass("/user/info"));
	}
}
