/*
 * Replaces a validator's default violation with a custom message.
 */
package de.syrezo.mailopt.validation;

import jakarta.validation.ConstraintValidatorContext;

public class ViolationReporter {
    public static void reportViolation(final ConstraintValidatorContext valCx, String msg) {
        // Disabling first stops the annotation's default message from being reported next to the
        // custom one.
        valCx.disableDefaultConstraintViolation();
        valCx.buildConstraintViolationWithTemplate(msg).addConstraintViolation();
    }
}
