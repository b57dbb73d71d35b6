/*
 * Parcel tariff over the EU and non-EU variants of international economy and priority, plus
 * AUFZAHLUNGEN. It keeps the two included options and the region-based destination check of
 * EuParcelPricing, and the weight surcharge of ExtendedParcelPricing. It overrides only the
 * destination set and the two price lookups. Unlisted regions make both lookups throw
 * IllegalArgumentException.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;

public class InternationalEconomyPricing extends EuParcelPricing
        implements ParcelPricing {

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.INTERNATIONAL_ECONOMY_EU, Region.INTERNATIONAL_PRIORITY_EU,
                Region.INTERNATIONAL_ECONOMY_NON_EU, Region.INTERNATIONAL_PRIORITY_NON_EU, Region.AUFZAHLUNGEN);
    }

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        Money price;
        // Economy variants share 43 and priority variants 45 before applyCreativeFee, which adds
        // the handling fee of 7 only when addOns contains KREATIV.
        switch (destination) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU:
                price = Money.valueOf(43L);
                break;
            case INTERNATIONAL_PRIORITY_EU:
            case INTERNATIONAL_PRIORITY_NON_EU:
                price = Money.valueOf(45L);
                break;
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
        return applyCreativeFee(price, addOns);
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        // All five listed regions share one flat amount of 750, with no KREATIV surcharge.
        switch (destination) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU:
            case INTERNATIONAL_PRIORITY_EU:
            case INTERNATIONAL_PRIORITY_NON_EU:
                return Money.valueOf(750L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
    }

}
