/*
 * A Bean Validation constraint for fields, methods and parameters, kept at runtime. The annotation
 * only carries settings, and all checking happens in the linked validator.
 */
package de.syrezo.mailopt.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jakarta.validation.Constraint;
import jakarta.validation.Payload;

/**
 * The annotated value is checked by {@link CodeFormatValidator}.
 */
@Documented
@Constraint(validatedBy = CodeFormatValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface CodeFormatConstraint {
	// The default violation text, used when none is given on the annotation: "not a valid format".
	String message() default "kein gültiges Format";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
