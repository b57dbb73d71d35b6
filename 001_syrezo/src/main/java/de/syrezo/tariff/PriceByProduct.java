package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductVariant;

/**
 * A shipping rule that can quote a fixed price per product variant.
 */
public interface PriceByProduct extends ShippingRules{
    Money priceOf(ProductVariant productVariant);

    /**
     * The variants the rule prices: its product formats.
     */
    default java.util.EnumSet<ProductVariant> getVariants() {
        return getProductFormats();
    }
}
