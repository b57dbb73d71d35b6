/*
 * Prices the international region at 80 cents per item and 1255 cents flat. It adds a list of four
 * discount steps, 0, 2.5, 7.5 and 12.5, which both Small subclasses replace with three-step lists.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WeightBreakTier extends ExtendedReturnFeeTier {


    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        switch (region) {
            case INTERNATIONAL:
                return Money.fromCents(80L);
            default:
                throw new IllegalArgumentException(region.toString());
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        switch (region) {
            case INTERNATIONAL:
                return Money.fromCents(1255L);
            default:
                throw new IllegalArgumentException(region.toString());
        }
    }

    @Override
    public List<Double> getDiscountSteps() {
        // Arrays.asList returns a fixed-size list, so callers may replace elements, but adding or
        // removing one throws UnsupportedOperationException.
        return Arrays.asList(0d, 2.5d, 7.5d, 12.5d);
    }

}
