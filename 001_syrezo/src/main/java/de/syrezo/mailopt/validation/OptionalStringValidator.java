/*
 * Bean Validation check for optional strings that leaves non-empty values to StringChecks.
 */
package de.syrezo.mailopt.validation;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class OptionalStringValidator implements ConstraintValidator<OptionalStringConstraint, String> {
	public boolean validateOptionalString(String value, final ConstraintValidatorContext valCx) {
		// Null and empty pass before StringChecks.isOptionalStringValid is called.
		return value == null || value.isEmpty() || StringChecks.isOptionalStringValid(value);
	}

	@Override
	public boolean isValid(String value, final ConstraintValidatorContext context) {
		return validateOptionalString(value, context);
	}
}
