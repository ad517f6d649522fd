package com.obrenor.framework.action.dispatcher.extend;

import java.util.Set;

public interface ObjectBox{
	/**
	 * 根据键获取对象
	 * 
	 * @param key 键
	 * @return Object
	 */
	<T> T get(Object key);

	/**
	 * 存入一个新的对象或根据键替换对象
	 * 
	 * @param key 键
	 * @param obj 需要存放到参数容器的对象
	 */
	void put(Object key, Object obj);
	
	/**
	 * Keys currently stored, so callers can iterate over the container's contents.
	 */
	Set<Object> keySet();
}
