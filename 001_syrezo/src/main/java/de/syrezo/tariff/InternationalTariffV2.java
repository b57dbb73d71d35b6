/*
 * InternationalServicesTariff with per-item prices 5 higher per service level: economy goes from
 * 50 to 55 and priority from 70 to 75. Flat prices still come from InternationalTariff.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

public class InternationalTariffV2 extends InternationalServicesTariff {

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // Does not delegate to super; any other region throws here.
        switch (region) {
            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU: return Money.of(55L);
            case INTERNATIONAL_PRIORITY_EU:
            case INTERNATIONAL_PRIORITY_NON_EU: return Money.of(75L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }


}
