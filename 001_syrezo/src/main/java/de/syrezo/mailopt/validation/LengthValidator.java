/*
 * Bean Validation check for codes of 1 to 15 alphanumeric characters; null passes.
 */
package de.syrezo.mailopt.validation;

import de.syrezo.common.text.Strings;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class LengthValidator implements ConstraintValidator<LengthConstraint, String> {
    public boolean validateLength(String value, final ConstraintValidatorContext valCx) {
        if (value == null) {
            return true;
        }
        int len = value.length();
        // Empty fails the lower bound and 16 characters fail the upper one before
        // Strings.isAlphanumeric is asked.
        return len >= 1 && len <= 15 && Strings.isAlphanumeric(value);
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateLength(value, context);
    }
}
