package de.syrezo.mailopt.validation;

import de.syrezo.quantity.Money;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

/**
 * Validates a Money object: zero and positive amounts pass, negative and invalid ones fail.
 */
public class EitherFlagValidator implements ConstraintValidator<EitherFlagConstraint, Money> {
        public boolean validateEitherFlag(final Money money, final ConstraintValidatorContext valCx) {
                // A null Money is accepted; otherwise the amount must be zero or positive.
                return money == null ||
                        money.isZero() || money.isPositive();
        }

        @Override
        public boolean isValid(Money value, final ConstraintValidatorContext context) {
                return validateEitherFlag(value, context);
        }
}
