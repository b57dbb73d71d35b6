/*
 * Runtime-retained annotation that ConstraintChecker reads from constraint payload classes; value
 * is the error code.
 */
package de.syrezo.validation.id;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorCode {
	int value();
}
