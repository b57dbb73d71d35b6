package de.syrezo.mailopt.validation;

import de.syrezo.gtc.Comparison;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jakarta.validation.Constraint;
import jakarta.validation.Payload;

/**
 * Compares two properties of the annotated object with the given operator; checked by
 * {@link PropertyComparisonValidator}.
 */
@Documented
@Constraint(validatedBy = PropertyComparisonValidator.class)
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyComparisonConstraint {
	String message() default "unzulässige Kombination der Werte";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	/** The property on the left of the comparison. */
	String property();

	/** The property it is compared with. */
	String comparedProperty();

	Comparison operator();
}
