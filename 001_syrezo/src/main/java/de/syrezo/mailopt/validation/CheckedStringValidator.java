package de.syrezo.mailopt.validation;

import de.syrezo.banking.Iban;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class CheckedStringValidator implements ConstraintValidator<CheckedStringConstraint, String> {
    public boolean validateChecked(String value, final ConstraintValidatorContext valCx) {
        // Null and empty are accepted, so the IBAN check only ever sees non-empty strings.
        return value == null || value.isEmpty() || Iban.isValidIban(value);
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateChecked(value, context);
    }
}
