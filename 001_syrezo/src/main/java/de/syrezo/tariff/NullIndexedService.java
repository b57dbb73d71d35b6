/*
 * ShippingTariff that prices everything at zero. The base, per-region and flat prices are all
 * Money.ZERO, and getWeightLimit returns -1.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;

public class NullIndexedService extends InactiveServiceBase implements ShippingTariff {
    @Override
    public int getWeightLimit() {
        return -1;
    }

    @Override
    public Money getBasePrice() {
        return Money.ZERO;
    }

    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        // The region and options are never read, so null arguments give the same zero.
        return Money.ZERO;
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        return Money.ZERO;
    }
}
