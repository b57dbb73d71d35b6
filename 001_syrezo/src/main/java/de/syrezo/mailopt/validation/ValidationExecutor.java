/*
 * Runs Bean Validation on an object and turns any violations into one exception from the caller's
 * ExceptionFactory. Error codes come from ErrorCodePayload annotations on the payload classes of
 * each violated constraint. When every violation has the same code, that code is used as it is.
 * Otherwise defaultErrorCode is used, and each message that has a code gets codeOffset plus that
 * code appended. Messages are joined with "; " and prefixed with the property path.
 */
package de.syrezo.mailopt.validation;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;
import de.syrezo.common.text.Strings;
import de.syrezo.gtc.BaseGtcException;

import jakarta.validation.ConstraintViolationException;
import jakarta.validation.Validation;
import jakarta.validation.ValidatorFactory;

import java.util.Set;

/**
 * Validates objects with Bean Validation and turns constraint violations into exceptions
 * carrying error codes.
 */
public class ValidationExecutor {
    /**
     * Built once for the class; a Validator is obtained from it on every validate call.
     */
    private static final ValidatorFactory validatorFactory =
            Validation.buildDefaultValidatorFactory();

    /**
     * codeOffset is added only to per-message codes in the mixed case, never to a shared code that
     * becomes the exception code.
     */
    private final int codeOffset;
    private final int defaultErrorCode;
    private final ValidationExecutor.ExceptionFactory exceptionFactory;

    public ValidationExecutor(
            int codeOffset,
            int defaultErrorCode,
            final ValidationExecutor.ExceptionFactory exceptionFactory) {

        this.codeOffset = codeOffset;
        this.defaultErrorCode = defaultErrorCode;
        this.exceptionFactory = exceptionFactory;
    }

    public <T> void validate(final T v, final java.lang.Class<?>... groups) throws BaseGtcException {
        Set<jakarta.validation.ConstraintViolation<T>> violations =
                validatorFactory.getValidator().validate(v, groups);

        // No violations means validate returns normally; every other outcome throws.
        if (CollectionUtils.isEmpty(violations)) {
            return;
        }

        // Example: codes {3, 3} give 3, while {3, 4}, or one violation with no code, give -1 and
        // take the default path.
        int commonCode = commonErrorCode(violations);
        if (commonCode < 0) {
            String messages = Strings.join(
                    "; ", violations, true, cv -> {
                        int errorCode = errorCodeOf(cv);
                        if (errorCode < 0) {
                            return describeViolation(cv);
                        }
                        else {
                            // Example: codeOffset 1000 and a payload code of 5 append " (code
                            // 1005)".
                            return describeViolation(cv) + " (code " + (codeOffset + errorCode) + ")";
                        }
                    }
            );

            throw exceptionFactory.createException(
                    defaultErrorCode, messages, new ConstraintViolationException(violations));
        }
        else {
            throw exceptionFactory.createException(
                    commonCode,
                    Strings.join("; ", violations, true, ValidationExecutor::describeViolation), new ConstraintViolationException(violations));
        }
    }

    /**
     * Returns -1 as soon as any violation has no code or two codes differ. An empty set would also
     * give -1, but validate returns before that.
     */
    private static <T> int commonErrorCode(java.util.Set<jakarta.validation.ConstraintViolation<T>> violations) {
        int commonErrorCode = -1;
        for (jakarta.validation.ConstraintViolation<T> cv : violations) {
            int errorCode = errorCodeOf(cv);
            if (errorCode < 0) {
                return -1;
            }
            if (commonErrorCode == -1) {
                commonErrorCode = errorCode;
            }
            else if (commonErrorCode != errorCode) {
                return -1;
            }
        }
        return commonErrorCode;
    }

    /**
     * Example: path "amount" with message "must not be null" gives "amount: must not be null"; a
     * blank path, as for a class-level constraint, gives the message alone.
     */
    private static <T> java.lang.String describeViolation(jakarta.validation.ConstraintViolation<T> cv) {
        String pp = cv.getPropertyPath().toString();
        if (Strings.isBlank(pp)) {
            return cv.getMessage();
        }
        if (!pp.endsWith(":")) {
            pp += ":";
        }
        return pp + " " + cv.getMessage();
    }

    private static <T> int errorCodeOf(jakarta.validation.ConstraintViolation<T> cv) {
        // The payload element is read reflectively from the constraint annotation; a failed read
        // becomes null and so -1.
        Object cp = readPropertyOrNull(cv.getConstraintDescriptor().getAnnotation(), "payload", Object.class);
        if (cp == null) {
            return -1;
        }
        if (!cp.getClass().isArray()) {
            return -1;
        }
        // The first payload class that carries ErrorCodePayload with a readable value wins;
        // classes without it are skipped.
        for(Object o : (Object[]) cp) {
            if (o instanceof Class<?>) {
                ErrorCodePayload ecp = ((Class<?>) o).getAnnotation(ErrorCodePayload.class);
                if (ecp != null) {
                    Integer code = readPropertyOrNull(ecp, "value", int.class);
                    if (code != null) {
                        return code;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Any ReflectionException is turned into null, so callers treat an unreadable element as
     * missing.
     */
    private static <T> T readPropertyOrNull(Object o, String propName, Class <T> propClass) {
        try {
            return Reflect.getAnnotationElement(o, propName, propClass);
        }
        catch(ReflectionException ex) {
            return null;
        }
    }

    /**
     * Lets the caller decide which BaseGtcException subtype validate throws, given the chosen
     * code, joined messages and wrapped violations.
     */
    @FunctionalInterface
    public interface ExceptionFactory {
        BaseGtcException createException(int code, String message, ConstraintViolationException cause);
    }
}
