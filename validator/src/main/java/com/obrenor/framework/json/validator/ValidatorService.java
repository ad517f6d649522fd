/*
 * Loads JSON validation rules for each action path from configuration files and checks message
 * data against them. loadValidatorConfig parses a file into ValidatorInfo entries, one
 * ValidatorProperty per JSONPath, and installs them only if the whole file is free of errors.
 * validate then evaluates each configured JSONPath on the data and runs check on the value found,
 * collecting one ValidatorResult per broken rule. Codes and messages come from ErrorInfoEnum
 * unless errorCodeConfig has an entry under the same enum name.
 */
package com.obrenor.framework.json.validator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.obrenor.framework.json.validator.bean.ValidatorInfo;
import com.obrenor.framework.json.validator.bean.ValidatorProperty;
import com.obrenor.framework.json.validator.error.ErrorCodeConfig;
import com.obrenor.framework.json.validator.error.ErrorInfo;
import com.obrenor.framework.json.validator.error.ErrorInfoEnum;
import com.obrenor.framework.json.validator.exception.ConfigError;
import com.obrenor.framework.json.validator.exception.ValidatorConfigException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Validates JSON data against the rules loaded for its action path.
 */
public class ValidatorService {

	/**
	 * These are the only type names a rule may use; isType's default branch relies on this to
	 * treat anything else as "array".
	 */
	private static final List<String> TYPES = Arrays.asList("string", "number", "integer", "boolean", "object", "array");

	/**
	 * Keyed by action path and written only by loadValidatorConfig.
	 */
	private final Map<String, ValidatorInfo> validatorInfoMap = new HashMap<>();

	private final ErrorCodeConfig errorCodeConfig = new ErrorCodeConfig();

	public ErrorCodeConfig getErrorCodeConfig() {
		return errorCodeConfig;
	}

	/**
	 * Reads a classpath resource, else a file, shaped { "action path": { "property path": { rules } } };
	 * a later file replaces an action path loaded before. All errors of a file are thrown together.
	 */
	public void loadValidatorConfig(String path) {
		Object config = null;
		// The classpath wins. Only when no resource exists is the path opened as a file, and a
		// missing file falls into the catch as an IOException.
		InputStream in = ValidatorService.class.getClassLoader().getResourceAsStream(path);
		try (InputStream is = null == in ? new FileInputStream(path) : in) {
			config = JSON.parseObject(is, Object.class);
		} catch (IOException | JSONException e) {
			// left null: reported below
		}
		if (!(config instanceof JSONObject)) {
			// Covers a missing resource, unparsable text and a top-level value that is not an
			// object, such as an array.
			throw new ValidatorConfigException(Collections.singletonList(new ConfigError(path, "not found or not a JSON object")));
		}
		List<ConfigError> errors = new ArrayList<>();
		Map<String, ValidatorInfo> loaded = new HashMap<>();
		for (Map.Entry<String, Object> action : ((JSONObject) config).entrySet()) {
			ValidatorInfo info = new ValidatorInfo();
			loaded.put(action.getKey(), info);
			JSONObject properties = asObject(action.getValue(), action.getKey(), errors);
			if (null != properties) {
				for (Map.Entry<String, Object> property : properties.entrySet()) {
					// Error names join action and property, as in "/test/valid user.name".
					String name = action.getKey() + " " + property.getKey();
					JSONObject rules = asObject(property.getValue(), name, errors);
					if (null != rules) {
						buildProperty(info.buildProperty(property.getKey()), rules, name, errors);
					}
				}
			}
		}
		if (!errors.isEmpty()) {
			throw new ValidatorConfigException(errors);
		}
		// Reached only without errors, so a faulty file installs nothing; action paths loaded
		// again replace the earlier ones, and the others stay.
		validatorInfoMap.putAll(loaded);
	}

	private JSONObject asObject(Object value, String name, List<ConfigError> errors) {
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		errors.add(new ConfigError(name, "rules are not an object"));
		return null;
	}

	private void buildProperty(ValidatorProperty vp, JSONObject rules, String name, List<ConfigError> errors) {
		// Absent flags read as false.
		vp.setNotNull(rules.getBooleanValue("notNull"));
		vp.setNotEmpty(rules.getBooleanValue("notEmpty"));
		vp.setNotBlank(rules.getBooleanValue("notBlank"));
		vp.setType(rules.getString("type"));
		if (null != vp.getType() && !TYPES.contains(vp.getType())) {
			errors.add(new ConfigError(name, "unknown type " + vp.getType()));
		}
		vp.setFormat(rules.getString("format"));
		try {
			if (null != vp.getFormat()) {
				// The format is built only to test the pattern; an illegal pattern throws
				// IllegalArgumentException.
				new SimpleDateFormat(vp.getFormat());
			}
		} catch (IllegalArgumentException e) {
			errors.add(new ConfigError(name, "bad format " + vp.getFormat()));
		}
		String regex = rules.getString("regex");
		try {
			if (null != regex) {
				vp.setRegex(Pattern.compile(regex));
			}
		} catch (PatternSyntaxException e) {
			errors.add(new ConfigError(name, "bad regex " + regex));
		}
		vp.setMin(number(rules, "min", name, errors));
		vp.setMax(number(rules, "max", name, errors));
	}

	private Double number(JSONObject rules, String key, String name, List<ConfigError> errors) {
		Object value = rules.get(key);
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		} else if (null != value) {
			// A bound given as text, such as "3", is an error; an absent one stays null and means
			// no bound.
			errors.add(new ConfigError(name, key + " is not a number"));
		}
		return null;
	}

	/**
	 * Data is JSON text or an already parsed value; the list is empty when all rules hold or
	 * nothing is configured for the action path.
	 */
	public List<ValidatorResult> validate(String actionPath, Object data) {
		List<ValidatorResult> results = new ArrayList<>();
		ValidatorInfo info = validatorInfoMap.get(actionPath);
		if (null != info) {
			// Null data, or text that parses to null, gives every property a null value.
			Object root = data instanceof String ? JSON.parse((String) data) : data;
			for (Map.Entry<String, ValidatorProperty> entry : info.entrySet()) {
				Object value = null == root ? null : JSONPath.eval(root, entry.getKey());
				check(entry.getKey(), entry.getValue(), value, results);
			}
		}
		return results;
	}

	private void check(String propertyPath, ValidatorProperty vp, Object value, List<ValidatorResult> results) {
		if (vp.isNotNull() && null == value) {
			add(ErrorInfoEnum.IS_NULL, propertyPath, results);
		}
		// Only the empty string counts as empty; an empty array or object passes.
		if (vp.isNotEmpty() && "".equals(value)) {
			add(ErrorInfoEnum.IS_EMPTY, propertyPath, results);
		}
		// A missing value under both notNull and notBlank gives two results, IS_NULL and IS_BLANK.
		if (vp.isNotBlank() && (null == value || value instanceof String && ((String) value).trim().isEmpty())) {
			add(ErrorInfoEnum.IS_BLANK, propertyPath, results);
		}
		if (null == value) {
			// The remaining rules apply only to a present value.
			return;
		}
		// Format and regex test the string form of the value, so the regex \d+ matches the number
		// 42 as "42".
		String text = value.toString();
		if (null != vp.getType() && !isType(vp.getType(), value)) {
			add(ErrorInfoEnum.TYPE_ERROR, propertyPath, results);
		}
		if (null != vp.getFormat() && !isDate(vp.getFormat(), text)) {
			add(ErrorInfoEnum.FORMAT_ERROR, propertyPath, results);
		}
		Double size = size(value);
		// Bounds are inclusive: with min 2 and max 10, a string of length 1 or 11 fails while 2
		// and 10 pass. Maps have no size and skip the check.
		if (null != size && (null != vp.getMin() && size < vp.getMin() || null != vp.getMax() && size > vp.getMax())) {
			add(ErrorInfoEnum.RANGE_ERROR, propertyPath, results);
		}
		if (null != vp.getRegex() && !vp.getRegex().matcher(text).matches()) {
			add(ErrorInfoEnum.MATCHING_ERROR, propertyPath, results);
		}
	}

	private boolean isType(String type, Object value) {
		switch (type) {
		case "string":
			return value instanceof String;
		case "number":
			return value instanceof Number;
		case "integer":
			// Whole numbers pass; values of BigDecimal, Double or Float fail even when their value
			// is whole.
			return value instanceof Number && !(value instanceof BigDecimal || value instanceof Double || value instanceof Float);
		case "boolean":
			return value instanceof Boolean;
		case "object":
			// JSON objects count here as Maps.
			return value instanceof Map;
		default:
			return value instanceof Collection || value.getClass().isArray();
		}
	}

	private boolean isDate(String format, String text) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		sdf.parse(text, position);
		// A strict parse that must consume all the text; a trailing character leaves the index
		// short of the length, and the check fails.
		return position.getErrorIndex() < 0 && position.getIndex() == text.length();
	}

	/**
	 * A number's value, or a string's, collection's or array's length; null for other values.
	 */
	private Double size(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		} else if (value instanceof String) {
			return (double) ((String) value).length();
		} else if (value instanceof Collection) {
			return (double) ((Collection<?>) value).size();
		}
		return value.getClass().isArray() ? (double) Array.getLength(value) : null;
	}

	private void add(ErrorInfoEnum error, String propertyPath, List<ValidatorResult> results) {
		// An entry in errorCodeConfig under the enum's name overrides both code and message.
		ErrorInfo info = errorCodeConfig.getByKey(error.name());
		if (null == info) {
			results.add(new ValidatorResult(error.code(), propertyPath, error.message()));
		} else {
			results.add(new ValidatorResult(info.getCode(), propertyPath, info.getMessage()));
		}
	}
}
