/*
 * Bean Validation check for FieldCheckConstraint strings, backed by StringChecks.passesFieldCheck.
 */
package de.syrezo.mailopt.validation;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class FieldCheckValidator
        implements ConstraintValidator<FieldCheckConstraint, String> {
    public boolean validateFieldCheck(String value, final ConstraintValidatorContext valCx) {
        // Only null short-circuits here, so an empty string still goes to StringChecks.
        return value == null || StringChecks.passesFieldCheck(value);
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateFieldCheck(value, context);
    }
}
