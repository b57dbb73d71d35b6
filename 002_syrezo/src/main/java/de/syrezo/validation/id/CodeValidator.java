/*
 * Bean Validation check for IdCheck fields. It accepts null and empty strings and hands every
 * other value to IdValidator.isValidId; isValid only delegates to validateValue.
 */
package de.syrezo.validation.id;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CodeValidator implements ConstraintValidator<IdCheck,String> {

	public boolean validateValue(String value, ConstraintValidatorContext context) {
		return (value == null) || value.isEmpty() || IdValidator.isValidId(value);
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		return validateValue(value, context);
	}

}
