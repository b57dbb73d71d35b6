package de.syrezo.mailopt.validation;

import de.syrezo.gtc.version.CodeChecker;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

/**
 * A value is valid if it is null or a string of length 5
 * which is accepted by the CodeChecker.
 */
public class FiveCharValidator
        implements ConstraintValidator<FiveCharConstraint, String> {
    public boolean validateFiveChars(String value, final ConstraintValidatorContext valCx) {
        // CodeChecker is called before the length test, so it also sees values of other lengths;
        // both checks must pass.
        return value == null ||
                (CodeChecker.isValid(value) && value.length() == 5);
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateFiveChars(value, context);
    }
}
