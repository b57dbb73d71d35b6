/*
 * Accepts null; every other value, including an empty string, must satisfy
 * IdValidator.isValidChecksum14.
 */
package de.syrezo.validation.id;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class ValueValidator implements ConstraintValidator<Checksum14,String> {

	public boolean validateValue(String value, ConstraintValidatorContext context) {

		if (value == null) {
			return true;
		}
		return IdValidator.isValidChecksum14(value);

	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		return validateValue(value, context);
	}

}
