/*
 * Parcel tariff over the same five regions as StandardParcelPricing, with different per-item and
 * flat amounts. Per-item prices pass through applyCreativeFee and flat prices do not; unlisted
 * regions throw IllegalArgumentException. Weight surcharge, handling fee, base price and weight
 * limit stay those of StandardParcelPricing.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class ReducedParcelPricing extends StandardParcelPricing {

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        Money price;
        // Example: WELT_LAND gives 40, or 47 when addOns contains KREATIV; AUFZAHLUNGEN falls
        // through to the EUROPA_LAND amount of 43.
        switch (destination) {
            case EUROPA_LAND:
            case AUFZAHLUNGEN:
                price = Money.valueOf(43L);
                break;
            case EUROPA_LUFT:
                price = Money.valueOf(50L);
                break;
            case WELT_LAND:
                price = Money.valueOf(40L);
                break;
            case WELT_LUFT:
                price = Money.valueOf(42L);
                break;
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
        return applyCreativeFee(price, addOns);
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        // EUROPA_LAND, AUFZAHLUNGEN and EUROPA_LUFT share 610, WELT_LAND costs 850 and WELT_LUFT
        // costs 1100.
        switch (destination) {
            case EUROPA_LAND:
            case AUFZAHLUNGEN:
            case EUROPA_LUFT:
                return Money.valueOf(610L);
            case WELT_LAND:
                return Money.valueOf(850L);
            case WELT_LUFT:
                return Money.valueOf(1100L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
    }

}
