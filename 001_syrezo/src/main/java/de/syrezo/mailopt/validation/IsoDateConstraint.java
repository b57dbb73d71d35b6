/*
 * A Bean Validation constraint for fields, methods and parameters, kept at runtime. All checking
 * is done by the validator named in @Constraint.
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
 * The annotated value is checked by {@link IsoDateValidator}.
 */
@Documented
@Constraint(validatedBy = IsoDateValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface IsoDateConstraint {
	// The default violation text unless overridden: "no date in the format YYYY-MM-DD".
	String message() default "kein Datum im Format JJJJ-MM-TT";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
