/*
 * Letter tariff that inherits from TrackedLetterPricing and changes only the per-item price for
 * INTERNATIONAL, to 50. Every other region throws IllegalArgumentException, and the inherited flat
 * price stays 850.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class PremiumLetterPricing extends TrackedLetterPricing implements ServiceTariff {

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        switch (destination) {
            case INTERNATIONAL:
                return Money.valueOf(50L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

}
