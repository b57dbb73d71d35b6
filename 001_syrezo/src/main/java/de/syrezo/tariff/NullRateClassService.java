/*
 * ParcelPricing stub where every monetary result is Money.ZERO and the weight surcharge is
 * Percentage.ZERO. Included options are an empty immutable set, and weightLimit is -1. No argument
 * is read, so any region, options or weight gives these same values.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.postage.Percentage;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class NullRateClassService extends InactiveServiceBase implements ParcelPricing {
    @Override
    public Percentage weightSurcharge(int grams) {
        return Percentage.ZERO;
    }

    @Override
    public Money basePrice(){
        return Money.ZERO;
    }

    @Override
    public int weightLimit() {
        // Returns -1 here, while NullPriceService reports Mass.UNLIMITED.
        return -1;
    }

    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        return Money.ZERO;
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        return Money.ZERO;
    }

    @Override
    public Set<ProductOption> includedOptions() {
        return Collections.emptySet();
    }

    @Override
    public Money handlingFee() {
        return Money.ZERO;
    }
}
