/*
 * Describes a product whose listed destinations hold only Region.DEUTSCHLAND and which accepts no
 * add-ons; UniversalProduct inherits both sets and overrides only the destination check.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.EnumSet;

public class DomesticProduct extends BaseRule implements ProductType, ShippingRules {

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.DEUTSCHLAND);
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.noneOf(ProductOption.class);
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        return false;
    }

}
