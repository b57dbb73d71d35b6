/*
 * Bean Validation check bound to the Encrypted annotation that leaves non-empty strings to
 * StringChecks.
 */
package de.syrezo.mailopt.validation;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class PlainStringValidator
        implements ConstraintValidator<Encrypted, String> {
    public boolean validatePlain(String value, final ConstraintValidatorContext valCx) {
        // Null and empty pass before StringChecks.isPlainStringValid is called.
        return value == null || value.isEmpty() || StringChecks.isPlainStringValid(value);
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validatePlain(value, context);
    }
}
