/*
 * Replaces the parent's prices with 81 cents per item and 1280 cents flat for the international
 * region. It uses the three discount steps 0, 5 and 10 instead of four.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SmallWeightBreakTier extends WeightBreakTier {

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {

        // The region is compared with ==, so a null region reaches region.getDisplayName() and
        // throws NullPointerException rather than IllegalArgumentException.
        if (region == Region.INTERNATIONAL) {
            return Money.fromCents(81L);
        }
        throw new IllegalArgumentException(region.getDisplayName());
    }

    @Override
    public Money calculateFlatPrice(Region region) {

        if (region == Region.INTERNATIONAL) {
            return Money.fromCents(1280L);
        }
        throw new IllegalArgumentException(region.getDisplayName());
    }

    @Override
    public List<Double> getDiscountSteps() {
        return Arrays.asList(0d, 5d, 10d);
    }

}
