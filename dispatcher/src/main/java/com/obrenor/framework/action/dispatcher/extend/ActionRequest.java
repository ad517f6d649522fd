package com.obrenor.framework.action.dispatcher.extend;

import com.obrenor.framework.action.dispatcher.common.ActionMethod;

/**
 * Request view shared by resolvers and interceptors; attributes let steps pass values keyed by any
 * object.
 */
public interface ActionRequest {

	/**
	 * 获取请求Action路径
	 * 
	 * @return String
	 */
	String getPath();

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

	/**
	 * 添加一个属性值<br>
	 * 
	 * @param key   键
	 * @param value 值
	 */
	void addAttribute(Object key, Object value);

	/**
	 * 根据键获取一个属性值<br>
	 * 
	 * @param key 键
	 * @return Object
	 */
	<T> T getAttribute(Object key);
}
