/*
 * Prices letters for INTERNATIONAL and AUFZAHLUNGEN only. Base price, weight limit and add-on
 * rules come from LetterTariff through DiscountedLetterTariff, while both price tables are
 * replaced.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;

public class InternationalLetterTariff extends DiscountedLetterTariff implements ShippingTariff {
    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.INTERNATIONAL, Region.AUFZAHLUNGEN);
    }

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // Both allowed regions share one price. EUROPA and WELT_LAND, which the parent prices, now
        // raise the exception.
        switch (region) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL:
                return Money.of(45L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        // The flat price follows the same two-region rule.
        switch (region) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL:
                return Money.of(800L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }
}
