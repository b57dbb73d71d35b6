/*
 * Bean Validation check that accepts an empty value or a string of exactly two ASCII letters or
 * digits.
 */
package de.syrezo.mailopt.validation;

import de.syrezo.common.text.Strings;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import java.util.regex.Pattern;

/**
 * Checks that a string is empty or consists of exactly two digits or ASCII letters.
 */
public class AlphanumericPairValidator implements
        ConstraintValidator<AlphanumericPairConstraint, String> {
	/**
	 * matches() needs the whole string to fit, so "A7" passes and "A7B" or "Ä7" fail.
	 */
	private static final Pattern alphanumericPattern = 
		Pattern.compile("[\\dA-Za-z]{2}");

    public boolean validateCode(String value, final ConstraintValidatorContext valCx) {
        // Whatever Strings.isEmpty accepts passes without the pattern being tried.
        return Strings.isEmpty(value) || alphanumericPattern.matcher(value).matches();
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateCode(value, context);
    }
}
