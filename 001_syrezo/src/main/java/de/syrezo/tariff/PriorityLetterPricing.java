/*
 * Letter tariff that keeps the add-ons of RegisteredLetterPricing and prices INTERNATIONAL at 45
 * per item, with 850 flat inherited. Other regions throw IllegalArgumentException with the region
 * as message.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class PriorityLetterPricing extends RegisteredLetterPricing {

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        switch (destination) {
            case INTERNATIONAL:
                return Money.valueOf(45L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

}
