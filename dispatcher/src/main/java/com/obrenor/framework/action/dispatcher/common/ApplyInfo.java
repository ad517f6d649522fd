/*
 * A mutable result from interceptors: an approval flag, false until set, with an optional value of
 * any type.
 */
package com.obrenor.framework.action.dispatcher.common;

public class ApplyInfo {

	private boolean approve;
	private Object value;

	public boolean isApprove() {
		return approve;
	}

	public void setApprove(boolean approve) {
		this.approve = approve;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
