/*
 * Raises InternationalTariffV4's rates to 95 priority and 75 economy per item. Flat prices are
 * chosen by whether the region is an EU or a non-EU variant, not by service level.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

public class InternationalTariffV5 extends InternationalTariffV4 {
    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        return switch (region) {
            case INTERNATIONAL_PRIORITY_EU, INTERNATIONAL_PRIORITY_NON_EU -> Money.of(95L);
            case INTERNATIONAL_ECONOMY_EU, INTERNATIONAL_ECONOMY_NON_EU -> Money.of(75L);
            default -> throw new IllegalArgumentException("Unsupported transport service:" + region);
        };
    }

    /**
     * Flat rates differ between EU and non-EU destinations.
     */
    @Override
    public Money calculateFlatPrice(Region region) {
        // Example: INTERNATIONAL_ECONOMY_NON_EU costs 850 flat while INTERNATIONAL_PRIORITY_EU
        // costs 750, so here economy can cost more than priority.
        return switch (region) {
            case INTERNATIONAL_PRIORITY_EU, INTERNATIONAL_ECONOMY_EU -> Money.of(750L);
            case INTERNATIONAL_PRIORITY_NON_EU, INTERNATIONAL_ECONOMY_NON_EU -> Money.of(850L);
            default -> throw new IllegalArgumentException("Unsupported transport service:" + region);
        };
    }
}
