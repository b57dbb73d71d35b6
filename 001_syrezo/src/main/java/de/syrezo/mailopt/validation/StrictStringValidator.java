/*
 * Bean Validation check for StrictStringConstraint strings that leaves the whole decision to
 * StringChecks.
 */
package de.syrezo.mailopt.validation;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class StrictStringValidator
        implements ConstraintValidator<StrictStringConstraint, String> {
    public boolean validateStrict(String value, final ConstraintValidatorContext valCx) {
        // Null is not screened here, unlike the sibling validators; how it is handled rests on
        // StringChecks.isStrictStringValid, called with its flag set to true.
        return StringChecks.isStrictStringValid(value, true);
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateStrict(value, context);
    }
}
