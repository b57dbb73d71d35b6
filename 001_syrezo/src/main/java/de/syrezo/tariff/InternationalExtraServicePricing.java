/*
 * Prices two international add-ons, NACHNAHME_INTERNATIONAL at 700 cents and
 * EILSENDUNG_INTERNATIONAL at 450, and leaves all other options to RegistryFeeCalculator.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

public class InternationalExtraServicePricing extends RegistryFeeCalculator implements ExtraServicePricing {

    public InternationalExtraServicePricing() {
    }

    @Override
    protected Money baseFeeFor(ProductType productType, ProductOption service) {
        // Subclasses reach this switch through their default branches, so an option no class
        // matches ends in RegistryFeeCalculator.baseFeeFor.
        switch (service) {
            case NACHNAHME_INTERNATIONAL:
                return Money.ofCents(700L);
            case EILSENDUNG_INTERNATIONAL:
                return Money.ofCents(450);
            default:
                return super.baseFeeFor(productType, service);
        }
 
    }

}
