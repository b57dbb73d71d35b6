/*
 * Declares a Bean Validation constraint for fields, getters and parameters whose check runs in
 * SeasonSurchargeValidator; runtime retention lets the validation provider read it.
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
 * The annotated value is checked by {@link SeasonSurchargeValidator}.
 */
@Documented
@Constraint(validatedBy = SeasonSurchargeValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface SeasonPeriodConstraint {
	// Reported when the validator rejects the value, unless the use site sets its own message.
	String message() default "ungültiger Zeitraum des Saisonzuschlags";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
