/*
 * Charges a flat 54 cents for the international region whatever options are given. Any other
 * region throws IllegalArgumentException carrying the region name.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class InternationalFeeBase extends PremiumLetterPricing {

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        switch (region) {
            case INTERNATIONAL:
                return Money.fromCents(54L);
            default:
                throw new IllegalArgumentException(region.toString());
        }
    }

}
