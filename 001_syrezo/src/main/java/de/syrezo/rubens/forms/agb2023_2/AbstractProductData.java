package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * Base of the form data of one product: its variants and the quantities come straight from the
 * wrapped product at call time.
 */
public abstract class AbstractProductData {

    protected final AbstractProductItem product;

    protected AbstractProductData(AbstractProductItem product) {
        this.product = product;
    }

    /**
     * The variants priced for the product's type, not only those with a quantity.
     */
    public EnumSet<ProductVariant> getVariants() {
        return product.getCharge().getVariants();
    }

    public int getQuantity(ProductVariant variant) {
        return product.getQuantity(variant);
    }

    public int getTotalQuantity() {
        return product.getTotalQuantity();
    }
}
