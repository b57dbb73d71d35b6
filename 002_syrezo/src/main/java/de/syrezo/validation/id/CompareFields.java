package de.syrezo.validation.id;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import de.syrezo.gtc.Comparison;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Two properties of the annotated class are compared by {@link CompareFieldsValidator}.
 */
@Documented
@Constraint(validatedBy = CompareFieldsValidator.class)
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface CompareFields {
	String message() default "ungültiger Vergleich";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	/** Property of the validated object on the left of the comparison. */
	String firstField();

	/** Property on the right of the comparison. */
	String secondField();

	Comparison operator();
}
