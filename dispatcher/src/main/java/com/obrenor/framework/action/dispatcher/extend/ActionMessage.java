package com.obrenor.framework.action.dispatcher.extend;

/**
 * Mutable holder that pairs a message payload with its action path.
 */
public interface ActionMessage {

	/**
	 * 设置消息内容
	 * 
	 * @param data void
	 */
	public void setMessage(Object data);

	/**
	 * 获取消息组装前的消息
	 * 
	 * @return Object
	 */
	Object getMessage();

	/**
	 * 获取请求路径
	 * 
	 * @return String
	 */
	String getAction();

	/**
	 * 设置请求地址
	 * 
	 * @param action String
	 */
	public void setAction(String action);
}
