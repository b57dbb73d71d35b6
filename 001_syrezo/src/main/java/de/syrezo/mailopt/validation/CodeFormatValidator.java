package de.syrezo.mailopt.validation;

import de.syrezo.mailopt.gtc.version.check.FormatChecker;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class CodeFormatValidator implements
        ConstraintValidator<CodeFormatConstraint, String> {
    public boolean validateCodeFormat(
            String value, final ConstraintValidatorContext valCx) {

        // Null and empty are accepted; only non-empty values go to FormatChecker.
        return
            value == null ||
            value.isEmpty() ||
            FormatChecker.isValid(value);
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateCodeFormat(value, context);
    }
}
