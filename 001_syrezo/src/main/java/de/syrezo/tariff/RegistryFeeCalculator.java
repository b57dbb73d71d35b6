/*
 * Extends TariffRateCalculator: EINSCHREIBEN costs 215, EINSCHREIBEN_EINWURF 180 and
 * NACHNAHME_INTERNATIONAL 600 cents, which the EU variants also pick up; compounds containing
 * EINSCHREIBEN rise with it.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Money;

public class RegistryFeeCalculator extends TariffRateCalculator implements ExtraServicePricing {

    @Override
    protected Money baseFeeFor(ProductType productType, ProductOption productOption) {
        switch (productOption) {
        case EINSCHREIBEN:
            return Money.ofCents(215L);
        case EINSCHREIBEN_EINWURF:
            return Money.ofCents(180L);
        case NACHNAHME_INTERNATIONAL:
            return Money.ofCents(600L);
        default:
            return super.baseFeeFor(productType, productOption);
        }
    }

}
