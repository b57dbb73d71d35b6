/*
 * Letter tariff that narrows StandardLetterPricing to INTERNATIONAL_EU and INTERNATIONAL_NON_EU.
 * Both regions cost 43 per item and 850 flat, and the add-ons argument is ignored. Any other
 * region throws IllegalArgumentException with destination.toString() as its message. The
 * destination check and the add-on set come from StandardLetterPricing.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;

public class InternationalLetterPricing extends StandardLetterPricing implements ServiceTariff {

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.INTERNATIONAL_EU, Region.INTERNATIONAL_NON_EU);
    }

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        // Unlike the parcel tariffs, the amount is returned directly without passing through a
        // KREATIV surcharge.
        switch (destination) {
            case INTERNATIONAL_EU:
            case INTERNATIONAL_NON_EU:
                return Money.valueOf(43L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        switch (destination) {
            case INTERNATIONAL_EU:
            case INTERNATIONAL_NON_EU:
                return Money.valueOf(850L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

}
