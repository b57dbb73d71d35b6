/*
 * Bean Validation check for CodeFormatConstraint strings that leaves the format decision for
 * non-empty values to Bic.isValidBic.
 */
package de.syrezo.mailopt.validation;

import de.syrezo.banking.Bic;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class CodeFormatValidator implements
        ConstraintValidator<CodeFormatConstraint, String> {
    public boolean validateCodeFormat(
            String value, final ConstraintValidatorContext valCx) {

        // Null and empty are accepted; only non-empty values go to the BIC check.
        return
            value == null ||
            value.isEmpty() ||
            Bic.isValidBic(value);
    }

    /**
     * Delegates so validateCodeFormat can also be called directly; the context is unused.
     */
    @Override
    public boolean isValid(String value, final ConstraintValidatorContext context) {
        return validateCodeFormat(value, context);
    }
}
