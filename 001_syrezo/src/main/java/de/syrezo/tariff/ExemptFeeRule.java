/*
 * Rejects every extra service: any product and option pair is priced as not available, no option
 * is supported, and the rule is not flagged exempt.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

public class ExemptFeeRule implements ExtraServicePricing {

    @Override
    public Money getServicePrice(ProductType type, ProductOption option) {
        return Money.NOT_AVAILABLE;
    }

    @Override
    public boolean supportsService(ProductOption option) {
        return false;
    }

    @Override
    public boolean isExempt() {
        return false;
    }

}
