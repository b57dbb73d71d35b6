/*
 * Accepts null and any string that LocalDate.parse reads with ISO_DATE, which also allows an
 * optional offset suffix. Empty or malformed strings fail.
 */
package de.syrezo.validation.id;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class IsoDateValidator implements ConstraintValidator<CodeCheck,String> {

	public boolean validateValue(String value, ConstraintValidatorContext context) {

		if (value == null) {
			return true;
		}
		try {
			// The parsed date is discarded; only whether parsing succeeds matters.
			LocalDate.parse(value, DateTimeFormatter.ISO_DATE);
			return true;
		} catch (DateTimeParseException e) {
			return false;
		}
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		return validateValue(value, context);
	}

}
