/*
 * Zero-cost tariff that combines ServiceTariff and FeeCalculator. Every price and fee is
 * Money.ZERO, the weight limit is Mass.UNLIMITED, and the required features and discount steps are
 * empty immutable collections. No argument is read, so any input, null included, gives the same
 * result.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NullPriceService extends InactiveServiceBase implements ServiceTariff, FeeCalculator, ShippingRules {
    /**
     * Always zero.
     *
     * @return <code>Money.ZERO</code>
     */
    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        return Money.ZERO;
    }

    /**
     * Always zero.
     *
     * @return <code>Money.ZERO</code>
     */
    @Override
    public Money calculateFlatPrice(Region destination) {
        return Money.ZERO;
    }

    @Override
    public Money getHandlingFee() {
        return Money.ZERO;
    }

    @Override
    public Mass getWeightLimit() {
        // NullIndexedService uses -1 for its limit, but this class reports Mass.UNLIMITED.
        return Mass.UNLIMITED;
    }

    @Override
    public Set<ProductOption> getRequiredFeatures() {
        return Collections.emptySet();
    }

    @Override
    public List<Double> getDiscountSteps() {
        return Collections.emptyList();
    }
}
