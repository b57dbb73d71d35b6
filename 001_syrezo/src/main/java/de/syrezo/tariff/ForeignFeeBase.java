/*
 * Prices every product variant as not available and inherits all other behaviour from its parent.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductVariant;

public class ForeignFeeBase extends InactiveServiceBase implements PriceByProduct {

    @Override
    public Money priceOf(ProductVariant variant) {
        return Money.NOT_AVAILABLE;
    }
}
