/*
 * Accepts values that StringUtils.isEmpty reports as empty; otherwise the value must be exactly
 * two ASCII letters or digits.
 */
package de.syrezo.validation.id;

import de.syrezo.common.strings.StringUtils;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class TwoCharValidator implements ConstraintValidator<TwoChar,String> {

	/**
	 * matches() anchors the whole input, so AB passes while ABC and A- fail; \d here means only
	 * 0-9.
	 */
	private static final Pattern pattern = Pattern.compile("[\\dA-Za-z]{2}");

	public boolean validateValue(String value, ConstraintValidatorContext context) {
		return StringUtils.isEmpty(value) || pattern.matcher(value).matches();
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		return validateValue(value, context);
	}

}
