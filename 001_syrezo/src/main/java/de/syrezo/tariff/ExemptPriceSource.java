package de.syrezo.tariff;

import de.syrezo.quantity.Money;

/**
 * Every answer is constant and independent of state, so one instance can serve any number of
 * callers.
 */
public class ExemptPriceSource implements FeeRule {
    /**
     * {@inheritDoc}
     *
     * @return always {@code false}
     */
    @Override
    public boolean isExempt() {
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * @return always {@code ZERO}
     */
    @Override
    public Money getFee() {
        return Money.ZERO;
    }

    /**
     * {@inheritDoc}
     *
     * @return always {@code 0}
     */
    @Override
    public int getMaxDays() {
        return 0;
    }
}
