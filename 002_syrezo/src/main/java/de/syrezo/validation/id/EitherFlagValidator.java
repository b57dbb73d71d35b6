package de.syrezo.validation.id;

import de.syrezo.quantity.Money;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * An {@link EitherFlagValidator} validates a {@link Money} field against the
 * constraint specification given in {@link EitherFlag}.
 */
public class EitherFlagValidator implements ConstraintValidator<EitherFlag,Money> {

   /**
    * Null and zero pass, and positive amounts pass; only negative amounts fail.
    */
   public boolean validateValue(Money value, ConstraintValidatorContext context) {
      return (value == null) || value.isZero() || value.isPositive();
   }

   @Override
   public boolean isValid(Money value, ConstraintValidatorContext context) {
      return validateValue(value, context);
   }

}
