/*
 * Bean Validation constraint for fields, methods and parameters, retained at runtime so the
 * validator can find it.
 */
package de.syrezo.validation.id;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value is checked by {@link LengthValidator}.
 */
@Documented
@Constraint(validatedBy = LengthValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface AlphanumericLength {
	// Only the reported text; this annotation sets no length bound of its own.
	String message() default "nur 1 bis 15 Buchstaben oder Ziffern erlaubt";

	// Empty groups put the constraint in the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
