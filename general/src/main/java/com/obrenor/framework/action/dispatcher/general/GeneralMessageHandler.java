/*
 * Turns an incoming path and payload into an ActionMessage and hands it to an ActionDispatcher,
 * which produces the result. doMessage first resolves the message through the pluggable
 * ActionMessageResolver if one is set, and otherwise wraps the data in a plain inner holder. It
 * then stores the response in the argument box under ActionResponse.class and dispatches. The
 * no-argument constructor builds a GeneralActionDispatcher, and the setters can replace the
 * dispatcher or resolver at any time.
 */
package com.obrenor.framework.action.dispatcher.general;

import com.obrenor.framework.action.dispatcher.ActionDispatcher;
import com.obrenor.framework.action.dispatcher.extend.ActionMessage;
import com.obrenor.framework.action.dispatcher.extend.ActionResponse;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;
import com.obrenor.framework.action.dispatcher.extend.impl.DefaultArgumentBox;
import com.obrenor.framework.action.dispatcher.general.config.GeneralActionDispatcher;
import com.obrenor.framework.action.dispatcher.general.extend.ActionMessageResolver;

/**
 * Description 消息处理
 */
public class GeneralMessageHandler {

	private ActionDispatcher actionDispatcher;
	private ActionMessageResolver actionMessageResolver;

	public GeneralMessageHandler() {
		actionDispatcher = new GeneralActionDispatcher();
	}

	public GeneralMessageHandler(ActionDispatcher actionDispatcher) {
		this.actionDispatcher = actionDispatcher;
	}

	public ActionMessageResolver getActionMessageResolver() {
		return actionMessageResolver;
	}

	public void setActionMessageResolver(ActionMessageResolver actionMessageResolver) {
		this.actionMessageResolver = actionMessageResolver;
	}

	public ActionDispatcher getActionDispatcher() {
		return actionDispatcher;
	}

	public void setActionDispatcher(ActionDispatcher actionDispatcher) {
		this.actionDispatcher = actionDispatcher;
	}

	/**
	 * argumentBox must not be null because put is called on it; resolution runs before the
	 * response is stored, so a resolver sees the box without the ActionResponse entry.
	 */
	public Object doMessage(String path, Object message, ActionResponse actionResponse, ArgumentBox argumentBox) {
		ActionMessage am = this.resolver(path, message, argumentBox);
		argumentBox.put(ActionResponse.class, actionResponse);
		return this.actionDispatcher.action(am, actionResponse, argumentBox);
	}

	/**
	 * Each call returns a new, empty box, so separate messages never share arguments through it.
	 */
	public ArgumentBox getArgumentBox() {
		return new DefaultArgumentBox();
	}

	public ActionMessage resolver(String path, Object data, ArgumentBox argumentBox) {
		// A resolver that returns null has the same effect as having no resolver: the fallback
		// holder below is used.
		ActionMessage am = null == actionMessageResolver ? null : actionMessageResolver.resolver(actionDispatcher, path, data, argumentBox);
		if (null == am) {
			am = new ActionMessageImpl();
			am.setMessage(data);
			// A null path becomes the empty string, so the fallback message never carries a null
			// action.
			am.setAction(path == null ? "" : path);
		}
		return am;
	}

	/**
	 * Plain mutable holder for the message and action, with no validation of either value.
	 */
	class ActionMessageImpl implements ActionMessage {
		Object message;
		String action;

		@Override
		public void setMessage(Object message) {
			this.message = message;
		}

		@Override
		public Object getMessage() {
			return message;
		}

		@Override
		public String getAction() {
			return action;
		}

		@Override
		public void setAction(String action) {
			this.action = action;
		}
	}
}
