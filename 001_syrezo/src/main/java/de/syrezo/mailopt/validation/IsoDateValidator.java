/*
 * Bean Validation check that accepts null or any string the ISO_DATE formatter parses.
 */
package de.syrezo.mailopt.validation;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class IsoDateValidator implements ConstraintValidator<IsoDateConstraint, String> {
    public boolean validateIsoDate(String value, final ConstraintValidatorContext valCx) {
        if (value == null) {
            return true;
        }
        try {
            // The parsed date is discarded; only parse success counts. ISO_DATE also accepts an
            // optional offset suffix and resolves strictly, so an empty string or a day missing
            // from its month fails.
            LocalDate.parse(value, DateTimeFormatter.ISO_DATE);
            return true;
        }
        catch(DateTimeParseException ex) {
            return false;
        }
    }

    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateIsoDate(value, context);
    }
}
