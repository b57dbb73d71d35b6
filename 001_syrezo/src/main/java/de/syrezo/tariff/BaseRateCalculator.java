/*
 * Picks a fixed amount for each region and hands it, with the chosen options, to the inherited
 * applyCreativeFee.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;

public class BaseRateCalculator extends AbstractRateCalculator implements ParcelPricing {
    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        Money price;
        switch (transportService){
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
                // AUFZAHLUNGEN falls through to the economy case, so both cost 3 × 17 = 51.
                price = Money.of(3L * 17);
                break;
            case INTERNATIONAL_PRIORITY:
                // 3 × 18 = 54.
                price = Money.of(3L * 18);
                break;
            default:
                // Any other region throws instead of being priced.
                throw new IllegalArgumentException("Unsupported transport service:" + transportService);
        }
        return applyCreativeFee(price, options);
    }
}
