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
 * The annotated value is checked by {@link BicValidator}.
 */
@Documented
@Constraint(validatedBy = BicValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidBic {
	// Reported when BicValidator rejects the value, unless the annotation's user sets message.
	String message() default "keine gültige BIC";

	// Empty groups put the constraint in the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
