package de.syrezo.validation.id;

import de.syrezo.banking.Iban;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * An {@link IbanValidator} validates an IBAN string field against the
 * constraint specification given in {@link ValidIban}.
 */
public class IbanValidator implements ConstraintValidator<ValidIban,String> {

	/**
	 * Null and empty pass. Any country's IBAN is accepted, not only German ones.
	 */
	public boolean validateValue(String value, ConstraintValidatorContext context) {

		return (value == null) || value.isEmpty() || Iban.isValidIban(value);
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		return validateValue(value, context);
	}

}
