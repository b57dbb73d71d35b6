/*
 * Bean Validation check for ValidBic fields. Null and empty strings pass, and other values must
 * already be an uppercase, space-free 8- or 11-character BIC per Bic.isValidBic.
 */
package de.syrezo.validation.id;

import de.syrezo.banking.Bic;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class BicValidator implements ConstraintValidator<ValidBic,String> {

	public boolean validateValue(String value, ConstraintValidatorContext context) {
		return (value == null) || value.isEmpty() || Bic.isValidBic(value);
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		return validateValue(value, context);
	}

}
