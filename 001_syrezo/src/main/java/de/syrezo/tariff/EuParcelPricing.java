/*
 * Parcel tariff that splits the Europe regions of ExtendedParcelPricing into EU and non-EU
 * variants. Both price lookups map a region to a fixed amount and throw IllegalArgumentException
 * for any region they do not list. Only calculatePrice passes its amount through the inherited
 * applyCreativeFee. Weight surcharge, handling fee and base price are inherited unchanged.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class EuParcelPricing extends ExtendedParcelPricing {

    /**
     * Lists INFOPOST_INT_RABATT_STEUERFREI and INFOPOST_INT_RABATT_STEUERPFLICHTIG, where
     * StandardParcelPricing lists only the first of them.
     */
    @Override
    public Set<ProductOption> includedOptions() {
        return EnumSet.of(ProductOption.INFOPOST_INT_RABATT_STEUERFREI,
                ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG);
    }

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        Money price;
        // AUFZAHLUNGEN falls through to share the EUROPA_LAND_EU amount. For example,
        // EUROPA_LUFT_EU with a KREATIV add-on gives 50 plus the inherited handling fee of 7, so
        // 57.
        switch (destination) {
            case AUFZAHLUNGEN:
            case EUROPA_LAND_EU:
                price = Money.valueOf(43L);
                break;
            case EUROPA_LUFT_EU:
                price = Money.valueOf(50L);
                break;
            case EUROPA_LAND_NON_EU:
                price = Money.valueOf(43L);
                break;
            case EUROPA_LUFT_NON_EU:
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
    public boolean isDestinationAllowed(Region destination) {
        // Delegates to the region's own isAllowed and does not consult getAllowedDestinations.
        return destination.isAllowed();
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        // The five Europe-side regions, AUFZAHLUNGEN included, share 610, and both world regions
        // share 950; no KREATIV surcharge is applied here.
        switch (destination) {
            case AUFZAHLUNGEN:
            case EUROPA_LAND_EU:
            case EUROPA_LUFT_EU:
            case EUROPA_LAND_NON_EU:
            case EUROPA_LUFT_NON_EU:
                return Money.valueOf(610L);
            case WELT_STANDARD:
            case WELT_LUFT:
                return Money.valueOf(950L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
    }

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.EUROPA_LAND_EU, Region.EUROPA_LUFT_EU, Region.EUROPA_LAND_NON_EU,
                Region.EUROPA_LUFT_NON_EU, Region.WELT_STANDARD, Region.WELT_LUFT, Region.AUFZAHLUNGEN);
    }

}
