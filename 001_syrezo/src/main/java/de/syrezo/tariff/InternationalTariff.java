/*
 * Moves EuTariff onto the four INTERNATIONAL regions: economy and priority, each in an EU and a
 * non-EU variant, with one per-item and one flat price per service level. Add-ons and the
 * isEu-based destination check are inherited from EuTariff. EuTariff's Europe and world regions
 * throw IllegalArgumentException here.
 */
package de.syrezo.tariff;

import static de.syrezo.franking.fee.Region.INTERNATIONAL_ECONOMY_EU;
import static de.syrezo.franking.fee.Region.INTERNATIONAL_ECONOMY_NON_EU;
import static de.syrezo.franking.fee.Region.INTERNATIONAL_PRIORITY_EU;
import static de.syrezo.franking.fee.Region.INTERNATIONAL_PRIORITY_NON_EU;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.EnumSet;

public class InternationalTariff extends EuTariff {

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(INTERNATIONAL_ECONOMY_EU, INTERNATIONAL_PRIORITY_EU, INTERNATIONAL_ECONOMY_NON_EU, INTERNATIONAL_PRIORITY_NON_EU);
    }


    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        switch (region) {
            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU: return Money.of(50L);
            case INTERNATIONAL_PRIORITY_EU:
            case INTERNATIONAL_PRIORITY_NON_EU: return Money.of(70L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        switch (region) {
            case INTERNATIONAL_ECONOMY_EU:
            case INTERNATIONAL_ECONOMY_NON_EU: return Money.of(450L);
            case INTERNATIONAL_PRIORITY_EU:
            case INTERNATIONAL_PRIORITY_NON_EU: return Money.of(600L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }
}
