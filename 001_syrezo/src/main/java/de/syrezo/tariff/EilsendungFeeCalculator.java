/*
 * Charges EILSENDUNG_INTERNATIONAL 345 cents instead of BasicFeeCalculator's 550 and passes every
 * other option up the chain, inheriting the NACHNAHME_INTERNATIONAL_EU mapping.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Money;

public class EilsendungFeeCalculator extends EuCodFeeCalculator implements ExtraServicePricing {

    @Override
    protected Money baseFeeFor(ProductType productType, ProductOption productOption) {
        if (ProductOption.EILSENDUNG_INTERNATIONAL.equals(productOption)) {
            return Money.ofCents(345L);
        } else {
            return super.baseFeeFor(productType, productOption);
        }
    }

}
