/*
 * Base parcel tariff from which the other parcel tariffs here descend. It fixes per-item and flat
 * amounts for five regions, a handling fee of 7, a base price of 3835, a weight limit of 500 and a
 * stepped weight surcharge. calculatePrice looks up the region amount and hands it to
 * applyCreativeFee. That method calls the overridable handlingFee, so the KREATIV surcharge
 * follows whatever handlingFee the runtime class returns.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class StandardParcelPricing extends BaseRule implements ParcelPricing {

    @Override
    public Set<ProductOption> includedOptions() {
        return EnumSet.of(ProductOption.INFOPOST_INT_RABATT_STEUERFREI);
    }

    @Override
    public Money handlingFee() {
        return Money.valueOf(7L);
    }

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        Money price;
        // Example: WELT_LAND gives 38, or 45 with KREATIV. An unlisted region never reaches
        // applyCreativeFee, because the default case throws first.
        switch (destination) {
            case EUROPA_LUFT:
            case AUFZAHLUNGEN:
            case EUROPA_LAND:
                price = Money.valueOf(42L);
                break;
            case WELT_LUFT:
            case WELT_LAND:
                price = Money.valueOf(38L);
                break;
            default:
                throw new IllegalArgumentException("Unsupported transport service:"
                        + destination);
        }
        return applyCreativeFee(price, addOns);
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        switch (destination) {
            case EUROPA_LAND:
            case AUFZAHLUNGEN:
                return Money.valueOf(620L);
            case EUROPA_LUFT:
                return Money.valueOf(720L);
            case WELT_LAND:
                return Money.valueOf(900L);
            case WELT_LUFT:
                return Money.valueOf(1100L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:"
                        + destination);
        }
    }

    @Override
    public Percentage weightSurcharge(int weight) {
        // Bands are tested from the top: 15000 and above gives ofHundredths(20), 12000 gives
        // ofHundredths(15), and 999 gives ZERO; negative weights also fall to ZERO.
        if (weight >= 15000) {
            return Percentage.ofHundredths(20);
        } else if (weight >= 10000) {
            return Percentage.ofHundredths(15);
        } else if (weight >= 5000) {
            return Percentage.ofHundredths(5);
        } else if (weight >= 1000) {
            return Percentage.ofHundredths(3);
        } else {
            return Percentage.ZERO;
        }
    }

    @Override
    public Money basePrice() {
        return Money.valueOf(3835L);
    }

    @Override
    public int weightLimit() {
        return 500;
    }

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.EUROPA_LAND, Region.EUROPA_LUFT, Region.WELT_LAND, Region.WELT_LUFT,
                Region.AUFZAHLUNGEN);
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.noneOf(ProductOption.class);
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        return false;
    }

    /**
     * Adds handlingFee() only when the price is valid and not zero, and addOns is non-null and
     * contains KREATIV; otherwise the input price is returned as is. A null addOns is therefore
     * treated like an empty collection.
     */
    protected Money applyCreativeFee(Money price, Collection<ProductOption> addOns) {
        if (price.isValid() && !price.isZero()
                && addOns != null && addOns.contains(ProductOption.KREATIV)) {
            price = price.add(handlingFee());
        }
        return price;
    }

}
