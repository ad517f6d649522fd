package com.obrenor.common.annotation.parameter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a method argument from the JSON body: an empty value binds the whole body, otherwise the
 * value is a JSONPath that reads one value.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Define {

	/**
	 * Empty by default, which binds the whole body rather than one value.
	 */
	String value() default "";
}
