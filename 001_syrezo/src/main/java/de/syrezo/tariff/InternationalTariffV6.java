/*
 * Raises only the per-item prices of InternationalTariffV5, to 100 priority and 90 economy; flat
 * prices stay at 750 for EU and 850 for non-EU regions.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

public class InternationalTariffV6 extends InternationalTariffV5 {

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        return switch (region) {
            case INTERNATIONAL_PRIORITY_EU, INTERNATIONAL_PRIORITY_NON_EU -> Money.of(100L);
            case INTERNATIONAL_ECONOMY_EU, INTERNATIONAL_ECONOMY_NON_EU -> Money.of(90L);
            default -> throw new IllegalArgumentException("Unsupported transport service:" + region);
        };
    }
}
