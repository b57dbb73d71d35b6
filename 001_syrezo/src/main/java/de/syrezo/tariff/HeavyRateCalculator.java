/*
 * Overrides ZoneRateCalculator's per-region amounts and adds a flat price that takes no options.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;

public class HeavyRateCalculator extends ZoneRateCalculator {
    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        Money price;
        switch (transportService) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
                // Economy and AUFZAHLUNGEN cost 73 and priority costs 78, each five above
                // ZoneRateCalculator.
                price = Money.of(73L);
                break;
            case INTERNATIONAL_PRIORITY:
                price = Money.of(78L);
                break;
            default:
                // The message shows getDisplayName instead of the constant's toString.
                throw new IllegalArgumentException("Unsupported transport service: " +
                        transportService.getDisplayName());
        }
        return applyCreativeFee(price, options);
    }


    @Override
    public Money calculateFlatPrice(Region region) {
        switch (region) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
            case INTERNATIONAL_PRIORITY:
                // Integer arithmetic gives 1000 × 86 / 100 = 860, the same for all three supported
                // regions.
                return Money.of(1000L * 86 / 100);
            default:
                // Any other region throws.
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }
}
