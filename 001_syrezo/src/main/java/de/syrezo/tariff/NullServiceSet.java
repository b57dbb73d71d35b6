/*
 * PricingPolicy stub. The capped, bonus and maximum-weight values are 0, and order and product
 * prices are Money.ZERO. The allowed products are a fresh empty EnumSet.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class NullServiceSet extends InactiveServiceBase implements PricingPolicy {
    /**
     * The options set is never read.
     */
    @Override
    public int getCappedAmount(Set<ProductOption> options) {
        return 0;
    }

    /**
     * This is not an override. getAllowedProducts delegates here, so each call yields a new,
     * empty, mutable set.
     */
    public EnumSet<ProductOption> getUnusedServices() {
        return EnumSet.noneOf(ProductOption.class);
    }

    @Override
    public Money priceForOrder(ShipmentFormat format, Mass averageWeight) {
        return Money.ZERO;
    }

    @Override
    public Money priceForProduct(ProductOption option) {
        return Money.ZERO;
    }

    @Override
    public int getBonusAmount(ProductOption option) {
        return 0;
    }

    @Override
    public int getMaxWeight() {
        return 0;
    }

    @Override
    public Collection getAllowedProducts() {
        return getUnusedServices();
    }
}
