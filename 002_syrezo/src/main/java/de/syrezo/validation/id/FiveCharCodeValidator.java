/*
 * Accepts null. Any other value must pass GtcCodes.isYearCode and have exactly five characters, so
 * an empty string fails on length.
 */
package de.syrezo.validation.id;

import de.syrezo.gtc.GtcCodes;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FiveCharCodeValidator implements ConstraintValidator<FiveCharCode,String> {

   public boolean validateValue(String value, ConstraintValidatorContext context) {
      if (value == null) {
         return true;
      }
      return GtcCodes.isYearCode(value) && (value.length() == 5);
   }

   @Override
   public boolean isValid(String value, ConstraintValidatorContext context) {
      return validateValue(value, context);
   }

}
