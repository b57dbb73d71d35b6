/*
 * Answers every Streifbandzeitung figure with a blank value and ignores the variant or option
 * passed. The three mass getters return Mass.ZERO and all money getters return null. Code reading
 * this model must therefore accept a null Money everywhere, but may use the masses directly.
 */
package de.syrezo.rubens.forms.agb2023_2.streifbandzeitung;

import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.agb2023_2.EmptyProductData;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

/**
 * Blank data for the template form listed before any project exists: no variants, no amounts.
 * Weights are Mass.ZERO, never null, because the form reads their value.
 */
class EmptyStreifbandzeitungData extends EmptyProductData implements StreifbandzeitungModel {

    @Override
    public Mass getPriceForVariant(ProductVariant variant) {
        // Zero for any variant, even one not in the variant set.
        return Mass.ZERO;
    }

    @Override
    public Money getAmountForVariant(ProductVariant variant) {
        // Null stands for "no amount". A caller that formats it must check for null first.
        return null;
    }

    @Override
    public Mass getTotal() {
        return Mass.ZERO;
    }

    @Override
    public Money getPostage() {
        // Like every other money getter here, it returns null rather than a zero amount, so an
        // empty amount field is not a printed 0.
        return null;
    }

    @Override
    public Money getHandling() {
        return null;
    }

    @Override
    public Money getInsurance() {
        return null;
    }

    @Override
    public Money getSurcharge() {
        return null;
    }

    @Override
    public Money getDiscount() {
        return null;
    }

    @Override
    public Money getNetTotal() {
        return null;
    }

    @Override
    public Money getTax() {
        return null;
    }

    @Override
    public Money getOptionAmount(ProductOption option) {
        // Null for every option.
        return null;
    }
}
