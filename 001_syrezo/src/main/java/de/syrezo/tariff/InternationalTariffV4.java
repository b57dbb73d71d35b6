/*
 * Standalone price tables for the four international regions, neither calling super. Per item: 85
 * priority and 65 economy; flat: 700 and 600. Add-ons come from InternationalBasicServicesTariff
 * and destinations from InternationalTariff, and the class also implements ExtendedTariffProvider.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

public class InternationalTariffV4 extends InternationalBasicServicesTariff implements ExtendedTariffProvider {


    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {

        // Nothing here delegates, so the 80 from InternationalPriorityTariff and the 60 from
        // InternationalTariffV3 no longer apply, and other regions throw.
        switch (region) {
            case INTERNATIONAL_PRIORITY_EU:
            case INTERNATIONAL_PRIORITY_NON_EU:
                return Money.of (85L);

            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU:
                return Money.of(65L);

            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        switch (region) {
            case INTERNATIONAL_PRIORITY_EU:
            case INTERNATIONAL_PRIORITY_NON_EU:
                return Money.of (700L);

            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU:
                return Money.of(600L);

            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }
}
