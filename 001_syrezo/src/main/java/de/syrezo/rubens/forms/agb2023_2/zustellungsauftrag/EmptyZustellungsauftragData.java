/*
 * Supplies blank values for the delivery list when no project exists. Every fee getter here
 * returns null rather than a zero amount. The variant and quantity getters are not declared here,
 * so they are inherited from EmptyProductData.
 */
package de.syrezo.rubens.forms.agb2023_2.zustellungsauftrag;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.agb2023_2.EmptyProductData;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

/**
 * Blank data for the form offered without a project: no variants, no quantities, no amounts.
 */
class EmptyZustellungsauftragData extends EmptyProductData implements ZustellungsauftragValues {

    /**
     * Returns null for any variant, including a null one, because the argument is never read.
     */
    @Override
    public Money getFee(ProductVariant variant) {
        return null;
    }

    /**
     * Likewise returns null for every option, whatever is passed.
     */
    @Override
    public Money getOptionFee(ProductOption option) {
        return null;
    }

    @Override
    public Money getBaseFee() {
        return null;
    }

    @Override
    public Money getTotalFee() {
        return null;
    }

    @Override
    public Money getSurcharge() {
        return null;
    }

    @Override
    public Money getHandlingFee() {
        return null;
    }

    @Override
    public Money getSortingFee() {
        return null;
    }

    @Override
    public Money getPreparationFee() {
        return null;
    }

    @Override
    public Money getTransportFee() {
        return null;
    }
}
