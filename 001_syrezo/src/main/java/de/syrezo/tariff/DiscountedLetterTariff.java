/*
 * Replaces the per-item and flat prices inherited from LetterTariff with a fixed price per region.
 * The parent's destinations, base price, weight limit and add-on rules stay as they are. Both
 * methods use the same four regions and reject any other region.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class DiscountedLetterTariff extends LetterTariff {
    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // AUFZAHLUNGEN shares the EUROPA price. WELT, INTERNATIONAL and any other region fall
        // through to the exception.
        switch (region) {
            case AUFZAHLUNGEN:
            case EUROPA:
                return Money.of(55L);
            case WELT_LAND:
                return Money.of(60L);
            case WELT_LUFT:
                return Money.of(80L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        switch (region) {
            case AUFZAHLUNGEN:
            case EUROPA:
                return Money.of(630L);
            case WELT_LAND:
                return Money.of(900L);
            case WELT_LUFT:
                return Money.of(1200L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }
}
