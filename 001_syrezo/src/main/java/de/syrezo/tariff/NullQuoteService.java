/*
 * Quote source that prices any variant at zero and returns null for its weight bands.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.util.range.Bounds;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

public class NullQuoteService extends InactiveServiceBase implements VariantWeightBands {

    @Override
    public Money priceOf(ProductVariant pv) {
        return Money.ZERO;
    }

    @Override
    public Bounds<Mass> getWeightBands(ProductVariant forVariant) {
        // Returns null, not an empty Bounds, so callers must check before use.
        return null;
    }
}
