/*
 * Prices the international region at 82 cents per item and 1313 cents flat, with discount steps 0,
 * 2.5 and 7.5. It keeps the three add-ons of its parent.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SmallWeightBreakTierB extends SmallServiceOptionTier {

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {

        // Any other region throws IllegalArgumentException carrying the region's display name. A
        // null region throws NullPointerException at that call instead.
        if (region == Region.INTERNATIONAL) {
            return Money.fromCents(82L);
        }
        throw new IllegalArgumentException(region.getDisplayName());
    }

    @Override
    public Money calculateFlatPrice(Region region) {

        if (region == Region.INTERNATIONAL) {
            return Money.fromCents(1313L);
        }
        throw new IllegalArgumentException(region.getDisplayName());
    }

    @Override
    public List<Double> getDiscountSteps() {
        return Arrays.asList(0d, 2.5d, 7.5d);
    }

}
