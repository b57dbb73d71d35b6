/*
 * Raises the per-item international price to 79 cents and the flat price to 1236 cents. Any other
 * region is rejected with an IllegalArgumentException naming the region.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class ExtendedReturnFeeTier extends ReturnFeeTier {

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // Only INTERNATIONAL has a price here. A null region makes the enum switch throw a
        // NullPointerException.
        switch (region) {
            case INTERNATIONAL:
                return Money.fromCents(79L);
            default:
                throw new IllegalArgumentException(region.toString());
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        switch (region) {
            case INTERNATIONAL:
                return Money.fromCents(1236L);
            default:
                throw new IllegalArgumentException(region.toString());
        }
    }

}
