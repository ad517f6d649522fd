/*
 * An ObjectBox subtype that adds no members, used as the argument container type.
 */
package com.obrenor.framework.action.dispatcher.extend;

public interface ArgumentBox extends ObjectBox{

	
}
