/*
 * Replaces a validator's default message with one built from the given template. Disabling the
 * default first keeps the annotation's own message from being reported as well.
 */
package de.syrezo.validation.id;

import javax.validation.ConstraintValidatorContext;

public class ViolationUtil {

	public static void reportViolation(ConstraintValidatorContext context, String template) {
		context.disableDefaultConstraintViolation();
		context.buildConstraintViolationWithTemplate(template).addConstraintViolation();
	}

}
