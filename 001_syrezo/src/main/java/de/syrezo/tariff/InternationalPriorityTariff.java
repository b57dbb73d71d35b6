/*
 * Sets the per-item price for both priority regions to 80 and hands every other region to
 * InternationalTariffV3; flat prices are inherited unchanged.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Raises the rate for the priority delivery.
 */
public class InternationalPriorityTariff extends InternationalTariffV3 {

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // Example: INTERNATIONAL_ECONOMY_EU goes to super and yields 60, while regions outside the
        // four international ones throw further up.
        switch (region) {
            case INTERNATIONAL_PRIORITY_EU:
            case INTERNATIONAL_PRIORITY_NON_EU: return Money.of(80L);
            default:
                return super.calculatePrice(region, options);
        }
    }
}
