package de.syrezo.mailopt.validation;

import de.syrezo.quantity.Money;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

/**
 * Validates a Money object by verifying that at least one of its Boolean flags
 * (hasFirstFlag() or hasSecondFlag()) is set.
 */
public class EitherFlagValidator implements ConstraintValidator<EitherFlagConstraint, Money> {
        public boolean validateEitherFlag(final Money money, final ConstraintValidatorContext valCx) {
                // A null Money is accepted; otherwise at least one flag must be set.
                return money == null ||
                        money.hasFirstFlag() || money.hasSecondFlag();
        }

        @Override
        public boolean isValid(Money value, final ConstraintValidatorContext context) {
                return validateEitherFlag(value, context);
        }
}
