/*
 * Letter tariff that keeps the INTERNATIONAL region, the 850 flat price and the add-ons of
 * PriorityLetterPricing, and raises only the per-item price to 48. Other regions throw
 * IllegalArgumentException.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class TrackedLetterPricing extends PriorityLetterPricing implements ServiceTariff {

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        switch (destination) {
            case INTERNATIONAL:
                return Money.valueOf(48L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

}
