/*
 * Annotation for classes and methods, kept at runtime; ActionRegistry combines class and method
 * values into paths and uses order to settle path clashes.
 */
package com.obrenor.framework.action.dispatcher.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionMapping {

	// Defaults to one empty code, so only the other side's code forms the path.
	String[] value() default { "" };

	// On a path clash in ActionRegistry.add, the lower order wins and equal orders are rejected.
	int order() default 10;
}
