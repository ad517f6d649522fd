/*
 * Fills parameters annotated with @Define from request data treated as JSON text. The first such
 * parameter of a request turns the data into JSON and caches it as a request attribute, so later
 * parameters reuse it. Each parameter then reads either the JSONPath given in the annotation or
 * the whole document. The result is converted to the declared type with fastjson or Spring's
 * conversion service. When that yields nothing, it falls back to an empty collection, a
 * zero-length array, a primitive zero or a fresh instance from the no-argument constructor.
 */
package com.obrenor.framework.action.dispatcher.general.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.obrenor.common.annotation.parameter.Define;
import com.obrenor.framework.action.dispatcher.ActionContext;
import com.obrenor.framework.action.dispatcher.extend.ActionRequest;
import com.obrenor.framework.action.dispatcher.extend.ActionResponse;
import com.obrenor.framework.action.dispatcher.extend.ArgumentBox;
import com.obrenor.framework.action.dispatcher.extend.MethodArgumentResolver;
import com.obrenor.framework.action.dispatcher.general.util.ActionDispatcherJsonUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import org.springframework.core.MethodParameter;
import org.springframework.core.convert.ConversionException;
import org.springframework.core.convert.support.DefaultConversionService;

public class GeneralMethodArgumentResolver implements MethodArgumentResolver {

	protected final DefaultConversionService conversionService = new DefaultConversionService();

	/**
	 * Attribute name under which the JSON text is cached, shared by all parameters of one request.
	 */
	private String key = "request.message.application/json";

	/**
	 * Records classes whose no-argument instantiation failed; only key presence is checked, so
	 * they are never retried by this resolver.
	 */
	Map<Class<?>, Boolean> canNotInstanceMap = new HashMap<Class<?>, Boolean>();

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		return parameter.hasParameterAnnotation(Define.class);
	}

	@Override
	public Object resolveArgument(ActionContext actionContext, MethodParameter parameter, ActionRequest request, ActionResponse response, ArgumentBox argumentBox) {
		Object object = null;
		Define define = parameter.getParameterAnnotation(Define.class);
		// The annotation is present because supportsParameter required it; an empty value means
		// the whole document is bound.
		String name = null == define ? null : define.value();

		Type t = parameter.getGenericParameterType();
		Class<?> clazz = parameter.getParameterType();

		// the request data as JSON text is cached on the request for further parameters
		String json = request.getAttribute(key);
		if (null == json) {
			Object data = request.getData();
			json = getJson(data);
			// Null data or data that does not look like JSON becomes "{}", so a named path reads
			// nothing and a whole-document parse yields an empty object.
			if (null == json || json.isEmpty()) {
				json = "{}";
			}
			// The text is cached even when it is "{}", so getData is read only once per request.
			request.addAttribute(key, json);
		}
		Object value = null;
		if (null != name && !"".equals(name)) {
			// Example: name "$.user.id" on {"user":{"id":"7"}} yields the string "7". For an int
			// parameter, the conversion step below turns it into 7.
			value = JSONPath.read(json, name);
		} else {
			value = JSONObject.parseObject(json, t);
		}

		if (value instanceof JSONObject) {
			JSONObject jo = (JSONObject) value;
			// Map types other than the listed JDK maps are parsed by the generic type so that the
			// declared type is created. All other objects go through toJavaObject with the generic
			// type, which keeps element types.
			if (isCustomMap(clazz)) {
				// Map types other than the listed JDK maps, including the Map interface itself,
				// are re-parsed from text with the generic type.
				object = JSONObject.parseObject(jo.toJSONString(), t);
			} else {
				object = jo.toJavaObject(t);
			}
		} else if (value instanceof JSONArray) {
			JSONArray ja = (JSONArray) value;
			object = ja.toJavaObject(t);
		} else if (null != value) {
			// A value that already fits the declared type is used as is, without conversion.
			if (clazz.isInstance(value)) {
				object = value;
			} else if (conversionService.canConvert(value.getClass(), clazz)) {
				try {
					object = conversionService.convert(value, clazz);
				} catch (ConversionException e) {
					// A failed conversion is treated like a missing value, so the defaults below
					// apply.
					object = null;
				}
			}
		}

		if (null == object) {
			object = getDefaultValue(clazz);
		}
		if (null == object) {
			// Only concrete classes not already recorded as failures are tried. For example, a
			// missing String parameter becomes "" through String's no-argument constructor.
			if (isCanInstance(clazz)) {
				if (!canNotInstanceMap.containsKey(clazz)) {
					object = getObject(clazz);
				}
			}
		}
		return object;
	}

	/**
	 * Uses toString of the data and keeps it only when ActionDispatcherJsonUtil judges it likely
	 * JSON; otherwise it returns null.
	 */
	private String getJson(Object data) {

		String json = null == data ? null : data.toString();
		if (ActionDispatcherJsonUtil.maybeJson(json)) {
			return json;
		}

		return null;
	}

	/**
	 * Rules out annotations, arrays, enums, interfaces and abstract types; constructors are not
	 * checked here, so getObject can still fail.
	 */
	private boolean isCanInstance(Class<?> classType) {
		boolean isAbstract = Modifier.isAbstract(classType.getModifiers());
		boolean can = true;

		if (classType.isAnnotation()) {
			can = false;
		} else if (classType.isArray()) {
			can = false;
		} else if (classType.isEnum()) {
			can = false;
		} else if (classType.isInterface()) {
			can = false;
		} else if (isAbstract) {
			can = false;
		}
		return can;
	}

	private <T> Object getObject(Class<T> clazz) {
		Object object = null;
		// The check is repeated so that calls from getDefaultValue also respect the failure cache.
		if (isCanInstance(clazz) && !canNotInstanceMap.containsKey(clazz)) {
			try {
				object = clazz.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				// The class is recorded so later parameters of the same type skip instantiation
				// and receive null.
				canNotInstanceMap.put(clazz, false);
			}
		}
		return object;
	}

	/**
	 * Returns null for types not listed below. Concrete collection classes are instantiated, while
	 * interfaces get an empty ArrayList, HashMap or HashSet. For example, a List parameter gets an
	 * empty ArrayList.
	 */
	public <T> T getDefaultValue(Class<T> clazz) {
		Object object = null;
		if (List.class.isAssignableFrom(clazz)) {
			if (isCanInstance(clazz)) {
				object = getObject(clazz);
			} else {
				object = new ArrayList<>(0);
			}
		} else if (Map.class.isAssignableFrom(clazz)) {
			if (isCanInstance(clazz)) {
				object = getObject(clazz);
			} else {
				object = new HashMap<>(0);
			}
		} else if (Set.class.isAssignableFrom(clazz)) {
			if (isCanInstance(clazz)) {
				object = getObject(clazz);
			} else {
				object = new HashSet<>(0);
			}
		} else if (clazz.isArray()) {
			Class<?> componentType = clazz.getComponentType();
			// For example, String[] yields new String[0], so an array parameter is never null.
			object = Array.newInstance(componentType, 0);
		} else if (clazz == int.class) {
			object = 0;
		} else if (clazz == long.class) {
			object = 0L;
		} else if (clazz == float.class) {
			object = 0.0F;
		} else if (clazz == double.class) {
			object = 0.0D;
		} else if (clazz == byte.class) {
			object = (byte) 0;
		} else if (clazz == char.class) {
			// The char default is the code point zero.
			object = (char) 0;
		} else if (clazz == short.class) {
			object = (short) 0;
		} else if (clazz == boolean.class) {
			object = false;
		}
		return (T) object;
	}

	/**
	 * True for any Map type other than the six listed JDK classes; for example, Map itself or a
	 * user subclass of HashMap.
	 */
	boolean isCustomMap(Class<?> clazz) {
		boolean isMap = Map.class.isAssignableFrom(clazz);
		// LinkedHashMap extends HashMap<K,V>
		// TreeMap extends AbstractMap implements NavigableMap
		// Hashtable extends Dictionary implements Map
		// IdentityHashMap extends AbstractMap implements Map
		// WeakHashMap extends AbstractMap implements Map
		boolean isSubMap = HashMap.class == clazz || Hashtable.class == clazz || TreeMap.class == clazz || IdentityHashMap.class == clazz || WeakHashMap.class == clazz || LinkedHashMap.class == clazz;
		return isMap && !isSubMap;
	}

	boolean isCollection(Class<?> clazz) {
		return Collection.class.isAssignableFrom(clazz);
	}
}
