package com.obrenor.framework.action.dispatcher.extend;

import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.common.ApplyInfo;

import java.lang.reflect.Method;

import org.springframework.core.MethodParameter;

/**
 * Called before the action method with the resolved arguments and their parameter metadata, so it
 * can inspect them; the returned ApplyInfo holds its approve decision.
 */
public interface ActionMethodInterceptor {

	/**
	 * 指定对象方法在执行之前
	 * 
	 * @param actionContext        框架上下文
	 * @param action               对象实例
	 * @param actionMethod         方法
	 * @param actionMethodArgs     请求数据
	 * @param actionMethodParameters 方法参数信息
	 * @param request              request内容
	 * @param response             response内容
	 * @param argumentBox          参数容器
	 * @return ApplyInfo 接口申请对象
	 */
	public ApplyInfo intercept(ActionContext actionContext, Object action, Method actionMethod, Object[] actionMethodArgs, MethodParameter[] actionMethodParameters, ActionRequest request, ActionResponse response,
			ArgumentBox argumentBox);
}
