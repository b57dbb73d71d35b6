package de.syrezo.mailopt.validation;

import de.syrezo.gtc.GtcCodes;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

/**
 * A value is valid if it is null or a string of length 5
 * which GtcCodes accepts as a year code.
 */
public class FiveCharValidator
        implements ConstraintValidator<FiveCharConstraint, String> {
    public boolean validateFiveChars(String value, final ConstraintValidatorContext valCx) {
        // GtcCodes is called before the length test, so it also sees values of other lengths;
        // both checks must pass.
        return value == null ||
                (GtcCodes.isYearCode(value) && value.length() == 5);
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateFiveChars(value, context);
    }
}
