/*
 * Accepts null and empty strings and passes every other value to IdValidator.isValidExtendedId.
 */
package de.syrezo.validation.id;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class TextValidator implements ConstraintValidator<ExtendedId,String> {

	public boolean validateText(String value, ConstraintValidatorContext context) {
		return (value == null) || value.isEmpty() || IdValidator.isValidExtendedId(value);
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		return validateText(value, context);
	}

}
