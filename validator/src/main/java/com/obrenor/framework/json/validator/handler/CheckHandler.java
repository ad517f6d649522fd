/*
 * Declares an empty public class CheckHandler with no fields or methods.
 */
package com.obrenor.framework.json.validator.handler;

public class CheckHandler {
}
