package com.obrenor.framework.action.dispatcher.extend;

import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.common.ApplyInfo;

/**
 * Runs before the target method; its ApplyInfo holds the approve decision for the call.
 */
public interface ActionInterceptor {

	/**
	 * 指定对象方法在执行之前
	 * 
	 * @param ac       框架上下文
	 * @param request  request内容
	 * @param response response内容
	 * @param ab       参数容器
	 * @return ApplyInfo 接口申请对象
	 */
	public ApplyInfo previous(ActionContext ac, ActionRequest request, ActionResponse response, ArgumentBox ab);
}
