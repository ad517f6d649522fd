/*
 * Maps request paths to ActionMethod entries keyed by Spring PathPattern, built from ActionMapping
 * values on classes and methods. Each class code is combined with each method code through
 * AntPathMatcher, given a leading slash, and registered. add skips a re-registered method, rejects
 * a second method with equal order on the same path, and lets the lower order replace the higher;
 * cover overwrites unconditionally. Lookup collects every pattern that matches the path, ranks
 * them by specificity, and returns the entry of the most specific one.
 */
package com.obrenor.framework.action.dispatcher.registry;

import com.obrenor.framework.action.dispatcher.annotation.ActionMapping;
import com.obrenor.framework.action.dispatcher.common.ActionMethod;
import com.obrenor.framework.action.dispatcher.exception.MappingException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.server.PathContainer;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.StringUtils;
import org.springframework.web.util.pattern.PathPattern;
import org.springframework.web.util.pattern.PathPatternParser;

public class ActionRegistry {
	/**
	 * Each key is parsed from the registered path text, and each ActionMethod keeps that same
	 * text, which add compares against.
	 */
	private final Map<PathPattern, ActionMethod> actionMethodMap = new ConcurrentHashMap<>(16);

	private String separator = "/";
	/**
	 * Used only by getPath to join class and method codes; setSeparator reconfigures it.
	 */
	private AntPathMatcher pathMatcher = new AntPathMatcher();
	private final PathPatternParser patternParser = new PathPatternParser();

	public ActionRegistry() {
		super();
	}

	/**
	 * 将一个Action对象方法注册到调度器<br>
	 * 此类不允许方法路径重复注册
	 * 
	 * @param classType
	 * @throws MappingException ActionMapping
	 */
	public void add(Class<?> classType) {
		// ActionMapping is not marked @Inherited, so only a mapping present on this class itself
		// counts. Without one, a single empty code is used and method values form the paths alone.
		Annotation[] as = classType.getAnnotations();
		ActionMapping am = null;
		for (Annotation annotation : as) {
			if (annotation instanceof ActionMapping) {
				am = (ActionMapping) annotation;
				break;
			}
		}
		String[] codes = null == am ? new String[] { "" } : am.value();
		add(codes, classType);
	}

	/**
	 * 将一个Action注册到调度器<br>
	 * 此类不允许方法路径重复注册
	 * 
	 * @param codes     Class的注解路径
	 * @param classType
	 * @throws MappingException ActionMapping
	 */
	public void add(String[] codes, Class<?> classType) {
		// getMethods yields public methods, inherited ones included; add(codes, method) ignores
		// those without ActionMapping.
		Method[] methods = classType.getMethods();
		if (null != methods && methods.length > 0) {
			for (Method method : methods) {
				add(codes, method);
			}
		}
	}

	/**
	 * 将一个Action方法注册到调度器<br>
	 * 此类不允许方法路径重复注册
	 * 
	 * @param method
	 * @throws MappingException ActionMapping
	 */
	public void add(Method method) {
		if (null != method) {
			// Uses the declaring class's mapping, so an inherited method gets its superclass's
			// codes, not those of a subclass.
			Annotation[] as = method.getDeclaringClass().getAnnotations();
			ActionMapping am = null;
			for (Annotation annotation : as) {
				if (annotation instanceof ActionMapping) {
					am = (ActionMapping) annotation;
					break;
				}
			}
			String[] codes = null == am ? new String[] { "" } : am.value();
			add(codes, method);
		}
	}

	/**
	 * 将一个Action方法注册到调度器<br>
	 * 此类不允许方法路径重复注册
	 * 
	 * @param codes  Class的注解路径
	 * @param method
	 */
	public void add(String[] codes, Method method) {
		if (null != method) {
			codes = null == codes ? new String[] { "" } : codes;
			Annotation[] as = method.getAnnotations();
			for (Annotation a : as) {
				if (a instanceof ActionMapping) {
					ActionMapping actionMapping = (ActionMapping) a;
					String[] values = actionMapping.value();
					int order = actionMapping.order();

					// Example: codes {"user"} with values {"get", "find"} yield "/user/get" and
					// "/user/find".
					List<String> paths = getPaths(codes, values);
					if (null != paths) {
						for (String path : paths) {
							// Lookup is by the parsed pattern, so only an entry for the same path text
							// is found; the equals check confirms it is the same literal path.
							ActionMethod am = actionMethodMap.get(patternParser.parse(path));

							boolean equals = false;
							if (null != am) {
								equals = null != am.getMethodPath() && am.getMethodPath().equals(path);
							}
							if (null != am && equals) {
								Method lastMethod = am.getMethod();
								// The same method registered again, for example by two add calls,
								// is skipped silently.
								if (method.equals(lastMethod)) {
									continue;
								} else {
									ActionMapping lastMapping = am.getMethod().getAnnotation(ActionMapping.class);
									// A method put there by cover without a mapping has the default order.
									int lastOrder = null == lastMapping ? (Integer) AnnotationUtils.getDefaultValue(ActionMapping.class, "order") : lastMapping.order();
									// Equal order is a conflict: the message names both class and
									// method pairs and the path.
									if (order == lastOrder) {
										StringBuilder sb = new StringBuilder();
										sb.append("\n");
										sb.append("ActionMapping：");
										sb.append("\n");
										sb.append("[");
										sb.append(am.getActionClass().getName());
										sb.append("]");
										sb.append(".");
										sb.append("[");
										sb.append(am.getMethod().getName());
										sb.append("]");
										sb.append("\n");
										sb.append("与");
										sb.append("\n");
										sb.append("[");
										sb.append(method.getDeclaringClass().getName());
										sb.append("]");
										sb.append(".");
										sb.append("[");
										sb.append(method.getName());
										sb.append("]");
										sb.append("\n");
										sb.append("存在重复");
										sb.append("[");
										sb.append(path);
										sb.append("]！");
										throw new MappingException(sb.toString());
									} else if (order < lastOrder) {
										put(path, new ActionMethod(method, path));
									}
								}

							} else {
								// Reached when no entry exists or its stored text differs, and
								// then it replaces whatever sits under an equal pattern.
								put(path, new ActionMethod(method, path));
							}
						}
					}
					// Stops after the first ActionMapping on the method.
					break;
				}
			}
		}
	}

	/**
	 * 将一个Action覆盖注册到调度器 <br>
	 * 如果同样的路径，将替换为后面的覆盖
	 * 
	 * @param classType
	 */
	public void cover(Class<?> classType) {
		Annotation[] as = classType.getAnnotations();
		ActionMapping am = null;
		for (Annotation annotation : as) {
			if (annotation instanceof ActionMapping) {
				am = (ActionMapping) annotation;
				break;
			}
		}
		String[] value = null == am ? new String[] { "" } : am.value();
		cover(value, classType);
	}

	/**
	 * 将一个Action覆盖注册到调度器 <br>
	 * 如果同样的路径，将替换为后面的覆盖
	 * 
	 * @param value
	 * @param classType
	 */
	public void cover(String[] value, Class<?> classType) {
		// Order and duplicate checks are skipped here, so a later cover of a path replaces any
		// earlier entry.
		Method[] methods = classType.getMethods();
		if (null != methods && methods.length > 0) {
			for (Method method : methods) {
				Annotation[] as = method.getAnnotations();
				for (Annotation a : as) {
					if (a instanceof ActionMapping) {
						String[] values = ((ActionMapping) a).value();
						List<String> paths = getPaths(value, values);
						cover(paths, method);
						break;
					}
				}
			}
		}
	}

	/**
	 * 将一个Action的方法覆盖注册到调度器 <br>
	 * 如果同样的路径，将替换为后面的覆盖
	 * 
	 * @param paths
	 * @param method
	 */
	public void cover(List<String> paths, Method method) {
		if (null != paths && null != method) {
			for (String path : paths) {
				cover(path, method);
			}
		}
	}

	/**
	 * 将一个Action方法覆盖注册到调度器<br>
	 * 如果同样的路径，将替换为后面的覆盖
	 * 
	 * @param path
	 * @param method
	 */
	public void cover(String path, Method method) {
		if (null != path && null != method) {
			put(path, new ActionMethod(method, path));
		}
	}

	public void put(String path, ActionMethod am) {
		// PathPatternParser throws PatternParseException on invalid pattern syntax, so a malformed
		// path fails here at registration time.
		PathPattern pattern = patternParser.parse(path);
		actionMethodMap.put(pattern, am);
	}

	public boolean has(String path) {
		// A null or empty path returns false without scanning; this also means an empty registered
		// path is never found.
		ActionMethod am = path != null && !path.isEmpty() ? lookupHandler(PathContainer.parsePath(path)) : null;
		if (null != am) {
			return true;
		} else {
			return false;
		}
	}

	public ActionMethod lookupHandler(PathContainer lookupPath) {
		ActionMethod am = null;
		// Every key is tested, so lookup cost grows with the number of registered paths; matches()
		// requires the whole path to match.
		List<PathPattern> matches = actionMethodMap.keySet().stream().filter((key) -> {
			return key.matches(lookupPath);
		}).collect(Collectors.toList());
		if (matches.isEmpty()) {
			return null;
		} else {
			if (matches.size() > 1) {
				matches.sort(PathPattern.SPECIFICITY_COMPARATOR);
			}

			PathPattern pattern = matches.get(0);
			am = actionMethodMap.get(pattern);
		}
		return am;
	}

	public String getSimpleNameAsProperty(Class<?> classType) {
		String valueName = classType.getSimpleName();
		// Lowercases the first character: "UserAction" becomes "userAction". An anonymous class
		// has an empty simple name, so substring throws StringIndexOutOfBoundsException.
		valueName = valueName.substring(0, 1).toLowerCase() + valueName.substring(1);
		return valueName;
	}

	/**
	 * 获取方法的执行Class
	 * 
	 * @param path
	 * @return Class
	 */
	public Class<?> getClass(String path) {
		ActionMethod am = getActionMethod(path);
		return null == am ? null : am.getActionClass();
	}

	/**
	 * 获取方法的执行对象
	 * 
	 * @param path
	 * @return ActionMethod
	 */
	public ActionMethod getActionMethod(String path) {
		return path != null && !path.isEmpty() ? lookupHandler(PathContainer.parsePath(path)) : null;
	}

	/**
	 * 获取方法的执行对象
	 * 
	 * @param classCode
	 * @param methodCode
	 * @return ActionMethod
	 */
	public ActionMethod getActionMethod(String classCode, String methodCode) {
		// Builds the path exactly as registration does, so ("user", "get") finds "/user/get".
		String path = getPath(classCode, methodCode);
		return getActionMethod(path);
	}

	/**
	 * 根据方法上的代码和类上的代码获取方法匹配的所有路径
	 * 
	 * @param classCodes  类上的代码数组
	 * @param methodCodes 方法上的代码数组
	 * @return List〈String〉
	 */
	public List<String> getPaths(String[] classCodes, String[] methodCodes) {
		// A null or empty array becomes one empty code. The result is every class code paired with
		// every method code, class-major: 2 class codes and 3 method codes give 6 paths.
		classCodes = null != classCodes && classCodes.length != 0 ? classCodes : new String[] { "" };
		methodCodes = null != methodCodes && methodCodes.length != 0 ? methodCodes : new String[] { "" };
		List<String> list = new ArrayList<>();
		for (String classCode : classCodes) {
			for (String methodCode : methodCodes) {
				list.add(getPath(classCode, methodCode));
			}
		}
		return list;
	}

	/**
	 * 获取请求地址
	 * 
	 * @param classCode  类的注解代码
	 * @param methodCode 方法的注解代码
	 */
	public String getPath(String classCode, String methodCode) {
		// Example: combine("user", "get") gives "user/get", which becomes "/user/get". Two empty
		// codes give "".
		String path = pathMatcher.combine(classCode, methodCode);
		path = prependLeadingSlash(path);
		return path;
	}

	private static String prependLeadingSlash(String pattern) {
		String pre = "/";
		// Always prepends "/", whatever the separator; an empty or null pattern comes back
		// unchanged.
		if (StringUtils.hasLength(pattern) && !pattern.startsWith(pre)) {
			return pre + pattern;
		} else {
			return pattern;
		}
	}

	public Map<PathPattern, ActionMethod> getActionMethodMap() {
		// Returns the live map, so direct edits bypass add's conflict checks.
		return actionMethodMap;
	}

	public String getSeparator() {
		return separator;
	}

	/**
	 * 设置路径间隔符<br>
	 * 默认为"/"
	 * 
	 * @param separator
	 */
	public void setSeparator(String separator) {
		this.separator = separator;
		// Only path combining changes; pattern parsing, the leading slash and lookups still use
		// "/".
		this.pathMatcher.setPathSeparator(separator);
	}

}
