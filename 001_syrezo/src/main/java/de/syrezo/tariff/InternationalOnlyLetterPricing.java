/*
 * Letter tariff limited to the single INTERNATIONAL region, at 43 per item and 850 flat, with the
 * add-ons argument ignored. Its destination check accepts every region, so a region other than
 * INTERNATIONAL is rejected only when a price method throws IllegalArgumentException.
 * RegisteredLetterPricing and the letter tariffs below it keep this region set and flat price.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;

public class InternationalOnlyLetterPricing extends InternationalLetterPricing {

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.INTERNATIONAL);
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        return true;
    }

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        switch (destination) {
            case INTERNATIONAL:
                return Money.valueOf(43L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        switch (destination) {
            case INTERNATIONAL:
                return Money.valueOf(850L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

}
