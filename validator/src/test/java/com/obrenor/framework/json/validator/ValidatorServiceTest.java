/*
 * Tests ValidatorService against the "/user/add" rules loaded from validator-test.json in the
 * constructor. Both helpers turn errors into "code path" strings in sets, so the asserts ignore
 * order and duplicates. The cases cover passing data, presence and value rules, bad configs and
 * code overrides.
 */
package com.obrenor.framework.json.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.obrenor.framework.json.validator.error.ErrorInfoEnum;
import com.obrenor.framework.json.validator.exception.ValidatorConfigException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ValidatorServiceTest {

	private final ValidatorService service = new ValidatorService();

	public ValidatorServiceTest() {
		service.loadValidatorConfig("validator-test.json");
	}

	private Set<String> errors(Object data) {
		Set<String> set = new HashSet<>();
		for (ValidatorResult result : service.validate("/user/add", data)) {
			set.add(result.getErrorCode() + " " + result.getPropertyPath());
		}
		return set;
	}

	private static Set<String> expected(Object... pairs) {
		Set<String> set = new HashSet<>();
		// Arguments alternate between an ErrorInfoEnum and a property path, so their count must be
		// even.
		for (int i = 0; i < pairs.length; i += 2) {
			set.add(((ErrorInfoEnum) pairs[i]).code() + " " + pairs[i + 1]);
		}
		return set;
	}

	@Test
	public void goodDataAndUnconfiguredPathsPass() {
		String data = "{\"name\":\"Ann\",\"nick\":\"a\",\"user\":{\"age\":30},\"birthday\":\"2000-01-31\",\"tags\":[\"a\"]}";
		assertEquals(expected(), errors(data));
		// The same data as a parsed fastjson object must give the same result as the raw string.
		assertEquals(expected(), errors(JSON.parse(data)));
		assertEquals(0, service.validate("/user/other", "{}").size());
	}

	@Test
	public void presenceRules() {
		assertEquals(expected(ErrorInfoEnum.IS_NULL, "name", ErrorInfoEnum.IS_BLANK, "name", ErrorInfoEnum.IS_EMPTY, "nick"), errors("{\"nick\":\"\"}"));
		// Spaces pass the null check but fail the blank check and the name pattern.
		assertEquals(expected(ErrorInfoEnum.IS_BLANK, "name", ErrorInfoEnum.MATCHING_ERROR, "name"), errors("{\"name\":\"   \"}"));
	}

	@Test
	public void valueRules() {
		String data = "{\"name\":\"A1\",\"user\":{\"age\":200.5},\"birthday\":\"2000-02-30\",\"tags\":[1,2,3]}";
		assertEquals(expected(ErrorInfoEnum.MATCHING_ERROR, "name", ErrorInfoEnum.TYPE_ERROR, "user.age", ErrorInfoEnum.RANGE_ERROR, "user.age",
				ErrorInfoEnum.FORMAT_ERROR, "birthday", ErrorInfoEnum.RANGE_ERROR, "tags"), errors(data));
		// One value can fail type, range and pattern at once, so checking goes on after the first
		// failure.
		assertEquals(expected(ErrorInfoEnum.TYPE_ERROR, "name", ErrorInfoEnum.RANGE_ERROR, "name", ErrorInfoEnum.MATCHING_ERROR, "name"), errors("{\"name\":123456}"));
	}

	@Test
	public void badConfigThrowsEveryErrorTogether() {
		try {
			service.loadValidatorConfig("validator-bad.json");
			fail();
		} catch (ValidatorConfigException e) {
			// All six config problems arrive in one exception.
			assertEquals(6, e.getList().size());
		}
		try {
			service.loadValidatorConfig("missing.json");
			fail();
		} catch (ValidatorConfigException e) {
			assertEquals("missing.json", e.getList().get(0).getProperty());
		}
	}

	@Test
	public void codesComeFromErrorCodeConfigAndErrorType() {
		// This override changes only this instance's config; JUnit 4 makes a new instance for each
		// test.
		service.getErrorCodeConfig().add("IS_NULL", "E1", "name is missing");
		ValidatorResult result = service.validate("/user/add", "{}").stream().filter(r -> "E1".equals(r.getErrorCode())).findFirst().get();
		assertEquals("name is missing", result.getMessage());
		// setType is static, so the finally block restores the default prefix and separator for
		// later tests.
		ErrorInfoEnum.setType("002", "-");
		try {
			assertEquals(new HashSet<>(Arrays.asList("E1 name", "002-003 name")), errors("{}"));
		} finally {
			ErrorInfoEnum.setType("001", ".");
		}
	}
}
