/*
 * Per-item prices of 105 priority and 95 economy. EU and non-EU flat prices are 780 and 880, each
 * 30 above the 750 and 850 inherited from InternationalTariffV6.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

public class InternationalTariffV7 extends InternationalTariffV6 {
    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // Replaces both price tables without calling super, so regions other than the four
        // international ones throw IllegalArgumentException.
        return switch (region) {
            case INTERNATIONAL_PRIORITY_EU, INTERNATIONAL_PRIORITY_NON_EU -> Money.of(105L);
            case INTERNATIONAL_ECONOMY_EU, INTERNATIONAL_ECONOMY_NON_EU -> Money.of(95L);
            default -> throw new IllegalArgumentException("Unsupported transport service:" + region);
        };
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        return switch (region) {
            case INTERNATIONAL_PRIORITY_EU, INTERNATIONAL_ECONOMY_EU -> Money.of(780L);
            case INTERNATIONAL_PRIORITY_NON_EU, INTERNATIONAL_ECONOMY_NON_EU -> Money.of(880L);
            default -> throw new IllegalArgumentException("Unsupported transport service:" + region);
        };
    }
}
