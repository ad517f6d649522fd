/*
 * Sample mappings under /sample: greet takes its name from the argument box or the default
 * builder, deny is refused by an interceptor, and fail throws.
 */
package com.obrenor.framework.action.dispatcher.sample;

import com.obrenor.framework.action.dispatcher.annotation.ActionMapping;

@ActionMapping("sample")
public class SampleAction {

	@ActionMapping("greet")
	public String greet(String name) {
		return "hello " + name;
	}

	@ActionMapping("deny")
	public String deny() {
		return "not denied";
	}

	@ActionMapping("fail")
	public void fail() {
		throw new IllegalArgumentException("fail");
	}
}
