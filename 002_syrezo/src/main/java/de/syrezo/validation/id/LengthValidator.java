/*
 * Accepts null; any other value needs 1 to 15 characters, all ASCII letters or digits.
 */
package de.syrezo.validation.id;

import de.syrezo.common.strings.StringUtils;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class LengthValidator implements ConstraintValidator<AlphanumericLength,String> {

	public boolean validateText(String value, ConstraintValidatorContext context) {

		if (value == null) {
			return true;
		}
		int len = value.length();
		// An empty string fails here, and so does a 16-character one, before its characters are
		// checked.
		if ((len < 1) || (len > 15)) {
			return false;
		}
		if (!StringUtils.isAsciiAlphanumerics(value)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		return validateText(value, context);
	}

}
