/*
 * Holds an int quantity per ProductVariant, plus the PriceList and AgbPeriod they use.
 */
package de.syrezo.rubens.project;

import de.syrezo.terms.agb.PriceList;

public interface ProductQuantities {

    int getQuantity(ProductVariant option);

    void setQuantity(ProductVariant option, int value);

    PriceList getPricing();

    AgbPeriod getTerms();

}
