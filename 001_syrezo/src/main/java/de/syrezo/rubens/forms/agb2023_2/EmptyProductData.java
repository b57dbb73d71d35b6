package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * Base of the blank form data offered before any project exists: no variants, and zero for every
 * quantity and the total.
 */
public abstract class EmptyProductData {

    public EnumSet<ProductVariant> getVariants() {
        return EnumSet.noneOf(ProductVariant.class);
    }

    public int getQuantity(ProductVariant variant) {
        return 0;
    }

    public int getTotalQuantity() {
        return 0;
    }
}
