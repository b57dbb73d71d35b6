/*
 * Class-level constraint that reads two properties of the validated object by name and checks them
 * against each other with the annotation's operator. initialize stores the names and the operator
 * through configure, so isValid relies on it having run. NOT_BOTH_ZERO reads both properties as
 * Number; every other operator reads them as Comparable and compares the first to the second. A
 * null on either side passes, and reflection failures surface as IllegalArgumentException.
 */
package de.syrezo.validation.id;

import de.syrezo.common.function.Enums;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.gtc.Comparison;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CompareFieldsValidator implements ConstraintValidator<CompareFields,Object> {

   private String firstField;

   private String secondField;

   private Comparison operator;

   public void configure(CompareFields annotation) {
      this.firstField = annotation.firstField();
      this.secondField = annotation.secondField();
      this.operator = annotation.operator();
   }

   @Override
   public boolean isValid(Object value, ConstraintValidatorContext context) {
      try {
         // NOT_BOTH_ZERO compares doubleValue, so a value of 0.5 does not count as zero.
         if (operator == Comparison.NOT_BOTH_ZERO) {
            return checkNotBothZero(value);
         } else {
            return compareValues(value);
         }
      }
      catch (ReflectionException e) {
         throw new IllegalArgumentException(e);
      }
   }

   private boolean checkNotBothZero(Object value) throws ReflectionException {
      Number n1 = readProperty(value, firstField, Number.class);
      Number n2 = readProperty(value, secondField, Number.class);
      if (n1 == null || n2 == null) {
         return true;
      } else {
         boolean isZero1 = n1.doubleValue() == 0;
         boolean isZero2 = n2.doubleValue() == 0;
         // Fails only when both are zero: 0 and 3 passes, 0 and 0.0 fails.
         return isZero1 == false || isZero2 == false;
      }
   }

   private boolean compareValues(Object value) throws ReflectionException {
      Comparable c1 = readProperty(value, firstField, Comparable.class);
      Comparable c2 = readProperty(value, secondField, Comparable.class);
      if (c1 == null || c2 == null) {
         return true;
      } else {
         @SuppressWarnings({ "rawtypes", "unchecked" })
         int compare = c1.compareTo(c2);
         switch (operator) {
            case LESS_THAN:
               return compare < 0;
            case GREATER_THAN:
               return compare > 0;
            case EQUAL_TO:
               return compare == 0;
            default:
               // NOT_BOTH_ZERO is handled earlier; any other constant not listed here throws.
               throw Enums.unknownValueException(operator);
         }
      }
   }

   /**
    * For the property amount, lookup tries getAmount(), then isAmount(), then the field amount.
    * Only the final field-read failure propagates.
    */
   private <T> T readProperty(Object object, String propertyName, Class<T> returnType) throws ReflectionException {
      String getter = "get" + StringUtils.capitalize(propertyName);
      // try getter method without parameters
      try {
         return Reflect.invokeMethodTyped(object, getter, returnType);
      }
      catch (ReflectionException e) {
         // try boolean "is" getter method without parameters
         String jGetter = "is" + StringUtils.capitalize(propertyName);
         try {
            return Reflect.invokeMethodTyped(object, jGetter, returnType);
         }
         catch (ReflectionException e2) {
            // fall back to the field itself
            return Reflect.getFieldValue(object, propertyName, returnType);
         }
      }

   }

   @Override
   public void initialize(CompareFields annotation) {
      configure(annotation);
   }

}
