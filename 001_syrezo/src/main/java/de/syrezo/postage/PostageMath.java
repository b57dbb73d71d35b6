/*
 * Static money formulas for postage. calculateDiscount takes a rounded percentage of a base off a
 * deduction, applies the tax rate and subtracts the result from a price. calculateSurcharge wraps
 * a base, a taxed surcharge and a gross figure into an immutable SurchargeResult, reusing
 * calculateDiscount for the gross.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;

public class PostageMath {
    
    private PostageMath() {
        
    }

    /**
     * A zero deduction or a zero base returns zero. Otherwise, take deduction 10.00, base 100.00,
     * a discountRate whose value is 0.01 and a taxRate whose value is 0.19. The base share
     * 100.00×0.01 rounds to 1.00, (10.00−1.00)×0.19 rounds to 1.71, and a price of 1.90 yields
     * 0.19.
     */
    public static Money calculateDiscount(Money deduction, Money price, Percentage taxRate, Money base, Percentage discountRate) {
        if (deduction.isZero() || base.isZero())
            return Money.ZERO;

        return price.subtract(deduction.subtract(base.multiply(discountRate.getValue()).rounded()).multiply(taxRate.getValue()).rounded());
    }

    public static class SurchargeResult {
        private final Money base;
        private final Money surcharge;
        private final Money gross;

        public SurchargeResult(Money base, Money surcharge, Money gross) {
            this.base = base;
            this.surcharge = surcharge;
            this.gross = gross;
        }

        public Money getBase() {
            return base;
        }

        public Money getSurcharge() {
            return surcharge;
        }

        public Money getGross() {
            return gross;
        }
    }

    /**
     * If extra or amount is zero, the surcharge is zero and gross equals base. Otherwise the
     * larger of amount and extra is scaled by both rates and rounded once. Gross stays base when
     * the deduction is zero; otherwise calculateDiscount runs with base as the price and amount as
     * the base.
     */
    public static SurchargeResult calculateSurcharge(Money extra, Money deduction, Money base, Percentage taxRate, Money amount, Percentage amountRate) {
        if (extra.isZero() || amount.isZero())
            return new SurchargeResult(base, Money.ZERO, base);

        Money surcharge = Money.max(amount, extra).multiply(amountRate.getValue()).multiply(taxRate.getValue()).rounded();

        Money gross = deduction.isZero() ? base : calculateDiscount(deduction, base, taxRate, amount, amountRate);

        return new SurchargeResult(base, surcharge, gross);
    }
}
