/*
 * Keeps ActionBox instances in insertion order.
 */
package com.obrenor.framework.action.dispatcher.registry;

import com.obrenor.framework.action.dispatcher.extend.ActionBox;

import java.util.ArrayList;
import java.util.List;

public class ActionBoxRegistry {

	List<ActionBox> list = new ArrayList<>();

	public void add(ActionBox actionBox) {
		list.add(actionBox);
	}

	/**
	 * Asks each box in turn and returns the first non-null action, so earlier boxes take
	 * precedence; returns null if none answers or the list is empty.
	 */
	public Object getAction(Class<?> classType) {
		Object o = null;
		for (ActionBox ab : list) {
			o = ab.getAction(classType);
			if (null != o) {
				break;
			}
		}
		return o;
	}
}
