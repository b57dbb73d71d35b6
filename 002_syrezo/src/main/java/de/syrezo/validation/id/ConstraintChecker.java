/*
 * Validates a value object with a default Bean Validation factory shared by all instances and
 * turns any violations into an exception built by the supplied factory. Error codes come from
 * ErrorCode annotations on the payload classes of each violated constraint. If every violation
 * carries the same code, that code is thrown as is; otherwise the checker's errorCode is thrown.
 * Descriptions are joined with "; ".
 */
package de.syrezo.validation.id;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.gtc.BaseGtcException;

import java.lang.annotation.Annotation;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

/**
 * Class to check Bean Validation constraints of value objects.
 */
public class ConstraintChecker {

   /**
    * Functional interface to create an exception.
    */
   @FunctionalInterface
   public static interface ExceptionFactory {
      /**
       * The returned exception is thrown directly by validate.
       */
      public BaseGtcException createException(int errorCode, String message, ConstraintViolationException validationException);

   }

   /**
    * Built once at class initialization; validate fetches a Validator from it on each call.
    */
   private static final ValidatorFactory validatorFactory;
   static {
      validatorFactory = Validation.buildDefaultValidatorFactory();
   }

   /**
    * Added to per-constraint codes only in mixed-code descriptions: base 1000 and code 5 print as
    * (code 1005).
    */
   private final int errorBase;

   /**
    * Thrown when any violation lacks a code or the codes differ.
    */
   private final int errorCode;

   private final ExceptionFactory exceptionFactory;

   public ConstraintChecker(int errorBase, int errorCode, ExceptionFactory exceptionFactory) {
      this.errorBase = errorBase;
      this.errorCode = errorCode;
      this.exceptionFactory = exceptionFactory;
   }

   /**
    * Method to validate a value object.
    */
   public <T> void validate(T valueObject, Class<?>... validationGroups) throws BaseGtcException {
      Validator validator = validatorFactory.getValidator();
      Set<ConstraintViolation<T>> violations = validator.validate(valueObject, validationGroups);
      if (CollectionUtils.isNullOrEmpty(violations)) {
         // we are OK
         return;
      } else {
         // Two violations both coded 7 throw code 7, not errorBase + 7. Codes 7 and 8 throw
         // errorCode instead, with each description suffixed by its own offset code.
         int code = firstErrorCode(violations);
         if (code < 0) {
            // missing or different codes, throw common error
            String longDescription = StringUtils.joinMapped("; ", violations, true, (v) -> {
               int vc = extractErrorCode(v);
               if (vc < 0) {
                  return ConstraintChecker.describeViolation(v);
               } else {
                  return describeViolation(v) + " (code " + (errorBase + vc) + ")";
               }
            });
            throw exceptionFactory.createException(errorCode, longDescription, new ConstraintViolationException(violations));
         } else {
            // same code, throw mapped error
            String longDescription = StringUtils.joinMapped("; ", violations, true, ConstraintChecker::describeViolation);
            throw exceptionFactory.createException(code, longDescription, new ConstraintViolationException(violations));
         }
      }
   }

   /**
    * Returns -1 as soon as one violation has no code or two codes differ. A declared negative code
    * is treated as no code.
    */
   private static <T> int firstErrorCode(Set<ConstraintViolation<T>> violations) {
      int errorCode = -1;
      for (ConstraintViolation<T> constraintViolation : violations) {
         int vc = extractErrorCode(constraintViolation);
         if (vc < 0) {
            return -1;
         } else if (errorCode == -1) {
            errorCode = vc;
         } else if (errorCode != vc) {
            return -1;
         }
      }
      return errorCode;
   }

   /**
    * Path amount with message "must not be null" gives "amount: must not be null". A blank path
    * gives the message alone, and a path already ending in a colon gets no second one.
    */
   private static <T> String describeViolation(ConstraintViolation<T> violation) {
      String path = violation.getPropertyPath().toString();
      if (StringUtils.isBlank(path)) {
         return violation.getMessage();
      } else {
         if (!path.endsWith(":")) {
            path += ":";
         }
         path += " " + violation.getMessage();
         return path;
      }
   }

   @SuppressWarnings("unchecked")
   private static <T> int extractErrorCode(ConstraintViolation<T> constraintViolation) {
      Annotation a = constraintViolation.getConstraintDescriptor().getAnnotation();
      // The payload element of the constraint annotation is read reflectively; a missing or
      // non-array value means no code.
      Object payload = readProperty(a, "payload", Object.class);
      if (payload == null) {
         return -1;
      }
      Object[] payloadElements;
      if (payload.getClass().isArray()) {
         payloadElements = (Object[]) payload;
      } else {
         return -1;
      }

      // The first payload class carrying ErrorCode wins, in payload array order.
      for (Object c : payloadElements) {
         if (c instanceof Class<?>) {
            ErrorCode ann = ((Class<?>) c).getAnnotation(ErrorCode.class);
            if (ann != null) {
               // Integer.TYPE is used because ErrorCode.value returns a primitive int.
               Integer v = readProperty(ann, "value", Integer.TYPE);
               if (v != null) {
                  return v;
               }
            }
         }
      }
      return -1;
   }

   /**
    * Any reflection failure becomes null, which extractErrorCode treats as no code.
    */
   private static <T> T readProperty(Object annotation, String property, Class<T> returnClass) {
      try {
         return Reflect.getAnnotationElement(annotation, property, returnClass);
      }
      catch (ReflectionException e) {
         return null;
      }
   }

}
