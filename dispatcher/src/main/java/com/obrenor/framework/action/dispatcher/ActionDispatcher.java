/*
 * Turns a message into a call of the method mapped to its action path. scan loads classes into the
 * context's ActionRegistry. action looks the path up and takes the target object from the box
 * registry or from a cached instance. It then runs the action interceptors, resolves each
 * parameter, runs the method interceptors, invokes the method by reflection and passes the result
 * through every result handler in turn. Either interceptor stage can end the call early with its
 * own value, which skips the result handlers.
 */
package com.obrenor.framework.action.dispatcher;

import com.obrenor.framework.action.dispatcher.common.ActionMethod;
import com.obrenor.framework.action.dispatcher.common.ApplyInfo;
import com.obrenor.framework.action.dispatcher.config.ActionConfigurer;
import com.obrenor.framework.action.dispatcher.extend.ActionInterceptor;
import com.obrenor.framework.action.dispatcher.extend.ActionMessage;
import com.obrenor.framework.action.dispatcher.extend.ActionMethodInterceptor;
import com.obrenor.framework.action.dispatcher.extend.ActionRequest;
import com.obrenor.framework.action.dispatcher.extend.ActionResponse;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;
import com.obrenor.framework.action.dispatcher.extend.ArgumentDefaultValueBuilder;
import com.obrenor.framework.action.dispatcher.extend.MethodArgumentResolver;
import com.obrenor.framework.action.dispatcher.extend.ResultHandler;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.core.MethodParameter;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Dispatches a message by its action path to the mapped method, through the interceptors,
 * argument resolvers and result handlers of its ActionContext.
 */
public class ActionDispatcher {

	private final ActionContext actionContext = new ActionContext();

	/**
	 * Action objects the dispatcher created itself, one for each class no box gave.
	 */
	private final Map<Class<?>, Object> actionMap = new ConcurrentHashMap<>();

	public ActionContext getActionContext() {
		return actionContext;
	}

	/**
	 * Hands the context to the configurer at once and keeps nothing, so whatever it registers is
	 * simply in the registries for later calls.
	 */
	public void addConfig(ActionConfigurer actionConfigurer) {
		actionConfigurer.addConfig(actionContext);
	}

	/**
	 * Registers the mapped methods of every class found under the given packages.
	 */
	public void scan(String... actionLocations) {
		ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		MetadataReaderFactory readerFactory = new CachingMetadataReaderFactory(resolver);
		for (String location : actionLocations) {
			String pattern = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX + ClassUtils.convertClassNameToResourcePath(location) + "/**/*.class";
			try {
				for (Resource resource : resolver.getResources(pattern)) {
					// Reads the class name from the class file's metadata, then loads the class
					// through the resolver's class loader; every class found is handed to the
					// registry, whether or not it has mappings.
					String className = readerFactory.getMetadataReader(resource).getClassMetadata().getClassName();
					actionContext.getActionRegistry().add(ClassUtils.forName(className, resolver.getClassLoader()));
				}
			} catch (IOException | ClassNotFoundException e) {
				// Locations handled before this one stay registered.
				throw new IllegalStateException("Cannot scan " + location, e);
			}
		}
	}

	/**
	 * Returns null when no method is mapped to the message's action path.
	 */
	public Object action(ActionMessage actionMessage, ActionResponse actionResponse, ArgumentBox argumentBox) {
		// An unmapped path returns null before any interceptor runs or any action object is
		// created.
		ActionMethod actionMethod = actionContext.getActionRegistry().getActionMethod(actionMessage.getAction());
		if (null == actionMethod) {
			return null;
		}
		Object action = getAction(actionMethod.getActionClass());
		// A new request for each call carries the path, the target object, the raw message data
		// and the mapping; its attribute map lets the interceptors, resolvers and handlers of this
		// call share values.
		ActionRequest request = new ActionRequestImpl(actionMessage.getAction(), action, actionMessage.getMessage(), actionMethod);
		for (ActionInterceptor actionInterceptor : actionContext.getActionInterceptorRegistry().getActionInterceptorList()) {
			ApplyInfo applyInfo = actionInterceptor.previous(actionContext, request, actionResponse, argumentBox);
			// A null ApplyInfo counts as approval. A refusal returns its value as the result and
			// skips all later stages, which is why the test's "denied" has no "!".
			if (null != applyInfo && !applyInfo.isApprove()) {
				return applyInfo.getValue();
			}
		}
		Method method = actionMethod.getMethod();
		MethodParameter[] parameters = new MethodParameter[method.getParameterCount()];
		Object[] args = new Object[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = new MethodParameter(method, i);
			args[i] = resolveArgument(parameters[i], request, actionResponse, argumentBox);
		}
		for (ActionMethodInterceptor actionMethodInterceptor : actionContext.getActionMethodInterceptorRegistry().getList()) {
			// The interceptors get the same args array that is invoked below, so changing its
			// elements changes what the method receives.
			ApplyInfo applyInfo = actionMethodInterceptor.intercept(actionContext, action, method, args, parameters, request, actionResponse, argumentBox);
			if (null != applyInfo && !applyInfo.isApprove()) {
				return applyInfo.getValue();
			}
		}
		// a RuntimeException thrown by the method reaches the caller as itself
		Object value = ReflectionUtils.invokeMethod(method, action, args);
		for (ResultHandler resultHandler : actionContext.getResultHandlerRegistry().getResultHandlerList()) {
			// Handlers chain in registration order, each getting the previous one's value; they
			// also run when the method returns null or is void. With one handler appending "!",
			// "hello Ann" becomes "hello Ann!".
			value = resultHandler.handle(actionContext, value, request, argumentBox);
		}
		return value;
	}

	/**
	 * The first resolver that supports the parameter gives its value, else the argument box by the
	 * parameter type; a null value then comes from the default value builder, when one is set.
	 */
	private Object resolveArgument(MethodParameter parameter, ActionRequest request, ActionResponse response, ArgumentBox argumentBox) {
		MethodArgumentResolver resolver = null;
		for (MethodArgumentResolver mar : actionContext.getMethodArgumentResolverRegistry().getMethodArgumentResolverList()) {
			if (mar.supportsParameter(parameter)) {
				resolver = mar;
				break;
			}
		}
		// A resolver that supports the parameter is used even if it returns null. The box lookup
		// keys on the parameter's Class, so values must be put under keys like String.class.
		Object value = null == resolver ? argumentBox.get(parameter.getParameterType()) : resolver.resolveArgument(actionContext, parameter, request, response, argumentBox);
		ArgumentDefaultValueBuilder builder = actionContext.getArgumentDefaultValueBuilder();
		if (null == value && null != builder) {
			value = builder.build(parameter.getParameterType());
		}
		return value;
	}

	private Object getAction(Class<?> actionClass) {
		Object action = actionContext.getActionBoxRegistry().getAction(actionClass);
		// An object supplied by a box wins on every call; otherwise computeIfAbsent creates one
		// object per class and reuses it for all later calls.
		return null == action ? actionMap.computeIfAbsent(actionClass, this::newAction) : action;
	}

	private Object newAction(Class<?> actionClass) {
		try {
			// Needs a no-argument constructor, which ReflectionUtils makes accessible even when it
			// is not public; any failure becomes an IllegalStateException naming the class.
			return ReflectionUtils.accessibleConstructor(actionClass).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + actionClass.getName(), e);
		}
	}

	/**
	 * getAttribute casts without a check, so a wrong type fails only where the caller assigns the
	 * result.
	 */
	class ActionRequestImpl implements ActionRequest {
		String path;
		Object action;
		Object data;
		ActionMethod actionMethod;
		Map<Object, Object> attributes = new HashMap<>();

		ActionRequestImpl(String path, Object action, Object data, ActionMethod actionMethod) {
			this.path = path;
			this.action = action;
			this.data = data;
			this.actionMethod = actionMethod;
		}

		@Override
		public String getPath() {
			return path;
		}

		@Override
		public Object getAction() {
			return action;
		}

		@Override
		public Object getData() {
			return data;
		}

		@Override
		public ActionMethod getActionMethod() {
			return actionMethod;
		}

		@Override
		public void addAttribute(Object key, Object value) {
			attributes.put(key, value);
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> T getAttribute(Object key) {
			return (T) attributes.get(key);
		}
	}
}
