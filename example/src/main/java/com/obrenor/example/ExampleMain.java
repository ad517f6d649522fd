/*
 * Wires a GeneralActionDispatcher to the classes of this package and to the rules in
 * user-validator.json. It then sends four JSON messages through a GeneralMessageHandler and prints
 * each result.
 */
package com.obrenor.example;

import com.obrenor.framework.action.dispatcher.general.GeneralMessageHandler;
import com.obrenor.framework.action.dispatcher.general.config.GeneralActionDispatcher;
import com.obrenor.framework.action.dispatcher.general.exception.MessageValidException;

/**
 * Starts the library: a GeneralMessageHandler on a GeneralActionDispatcher, sending a few messages.
 */
public class ExampleMain {

	public static void main(String[] args) {
		GeneralActionDispatcher dispatcher = new GeneralActionDispatcher();
		dispatcher.scan("com.obrenor.example");
		dispatcher.addActionValidator("user-validator.json");
		GeneralMessageHandler handler = new GeneralMessageHandler(dispatcher);

		send(handler, "/user/add", "{\"name\":\"Ann\",\"age\":30}");
		send(handler, "/user/add", "{\"name\":\" \",\"age\":200}");
		send(handler, "/user/register", "{\"name\":\"Bob\",\"email\":\"not-an-email\"}");
		// No method of UserAction is mapped to /user/remove.
		send(handler, "/user/remove", "{}");
	}

	private static void send(GeneralMessageHandler handler, String path, String message) {
		Object result;
		try {
			// The response writer prints to standard output; a validation failure is caught and
			// printed in place of a result.
			result = handler.doMessage(path, message, System.out::println, handler.getArgumentBox());
		} catch (MessageValidException e) {
			result = "invalid: " + e.getMessage();
		}
		System.out.println(path + " " + message + " -> " + result);
	}
}
