/*
 * Changes only the economy level of InternationalTariffV2 and passes priority regions up the
 * chain.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Adjusted economy rates; all other services keep the inherited rates.
 */
public class InternationalTariffV3 extends InternationalTariffV2 {
    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // Example: INTERNATIONAL_PRIORITY_EU goes to super and yields InternationalTariffV2's 75.
        switch (region) {
            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU: return Money.of(60L);

            default:
                return super.calculatePrice(region, options);
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        // Economy flat price is 500. Priority regions go on to InternationalTariff's 600, and any
        // other region throws there.
        switch (region) {
            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU: return Money.of(500L);
            default:
                return super.calculateFlatPrice(region);
        }
    }
}
