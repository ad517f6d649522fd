package com.obrenor.framework.action.dispatcher.common;

/**
 * Read-only view of the action object, its method and the request data.
 */
public interface ActionInfo {

	/**
	 * 获取执行的Action
	 * 
	 * @return Object
	 */
	Object getAction();

	/**
	 * 获取请求的数据
	 * 
	 * @return Object
	 */
	Object getData();

	ActionMethod getActionMethod();
}
