/*
 * Delegates entirely to IdValidator.isValidShortCode with true as the second argument, so null and
 * empty input are judged by that method alone.
 */
package de.syrezo.validation.id;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FlagValidator implements ConstraintValidator<Flag,String> {

    public boolean validateValue(String value, ConstraintValidatorContext context) {
        return IdValidator.isValidShortCode(value, true);
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        return validateValue(value, context);
    }

}
