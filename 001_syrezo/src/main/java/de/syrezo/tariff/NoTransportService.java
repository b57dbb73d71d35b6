/*
 * Shipping rules that permit nothing. There are no destinations and no add-ons, every destination
 * check is false, and allowsAll is false. Each returned EnumSet is new, empty and mutable.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.EnumSet;

public class NoTransportService extends AbstractShippingRules {
    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.noneOf(Region.class);
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.noneOf(ProductOption.class);
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        return false;
    }

    @Override
    public boolean allowsAll() {
        return false;
    }
}
