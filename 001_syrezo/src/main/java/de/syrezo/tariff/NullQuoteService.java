package de.syrezo.tariff;

import de.syrezo.rubens.common.range.Bounds;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.units.Money;
import de.syrezo.units.Weight;

public class NullQuoteService extends BaseTariff2 implements VariantWeightBands {

    @Override
    public Money priceOf(ProductVariant pv) {
        return Money.ZERO;
    }

    @Override
    public Bounds<Weight> getWeightBands(ProductVariant forVariant) {
        // Returns null, not an empty Bounds, so callers must check for null before use.
        return null;
    }
}
