/*
 * Parcel tariff that replaces the world regions of ReducedParcelPricing, with WELT_STANDARD taking
 * the place of WELT_LAND, and uses its own weight thresholds for the surcharge. calculatePrice
 * picks a fixed amount per region and adds the KREATIV handling fee through applyCreativeFee.
 * calculateFlatPrice returns a fixed amount without that fee. Any region outside the switch cases
 * raises IllegalArgumentException.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;

public class ExtendedParcelPricing extends ReducedParcelPricing {

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        Money price;
        // Example: WELT_LUFT without KREATIV returns 50 unchanged; with KREATIV it returns 57,
        // since the inherited handling fee is 7.
        switch (destination) {
            case EUROPA_LAND:
            case AUFZAHLUNGEN:
                price = Money.valueOf(43L);
                break;
            case EUROPA_LUFT:
                price = Money.valueOf(50L);
                break;
            case WELT_STANDARD:
                price = Money.valueOf(43L);
                break;
            case WELT_LUFT:
                price = Money.valueOf(50L);
                break;
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
        return applyCreativeFee(price, addOns);
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        switch (destination) {
            case EUROPA_LAND:
            case AUFZAHLUNGEN:
            case EUROPA_LUFT:
                return Money.valueOf(610L);
            case WELT_STANDARD:
            case WELT_LUFT:
                return Money.valueOf(950L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
    }

    @Override
    public Percentage weightSurcharge(int weight) {
        // Bands are checked from the highest threshold down, so the first match wins. 20000 and
        // above gives ofHundredths(20), 7000 falls into the 5000 band and gives ofHundredths(5),
        // and anything under 2500 gives ZERO.
        if (weight >= 20000) {
            return Percentage.ofHundredths(20);
        } else if (weight >= 10000) {
            return Percentage.ofHundredths(15);
        } else if (weight >= 5000) {
            return Percentage.ofHundredths(5);
        } else if (weight >= 2500) {
            return Percentage.ofHundredths(3);
        } else {
            return Percentage.ZERO;
        }
    }

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.EUROPA_LAND, Region.EUROPA_LUFT, Region.WELT_STANDARD, Region.WELT_LUFT,
                Region.AUFZAHLUNGEN);
    }

}
