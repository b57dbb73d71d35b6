/*
 * BaseTariff variant with the same four regions, add-ons and per-item prices, but every flat price
 * is 50 higher: EUROPA_LAND 400 becomes 450 and WELT_LUFT 600 becomes 650.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

public class DiscountedTariff extends BaseTariff {

    DiscountedTariff() {
        super();
    }

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // Repeats BaseTariff's per-item table instead of delegating to super, so a change to
        // BaseTariff's calculatePrice does not reach this class.
        switch (region) {
            case EUROPA_LAND: return Money.of(50L);
            case EUROPA_LUFT: return Money.of(70L);
            case WELT_SAL: return Money.of(50L);
            case WELT_LUFT: return Money.of(70L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        switch (region) {
            case EUROPA_LAND: return Money.of(450L);
            case EUROPA_LUFT: return Money.of(550L);
            case WELT_SAL: return Money.of(480L);
            case WELT_LUFT: return Money.of(650L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }
}
