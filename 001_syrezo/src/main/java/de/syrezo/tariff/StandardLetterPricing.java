/*
 * Letter tariff for EUROPA_EU, EUROPA_NON_EU, WELT_LAND and WELT_LUFT, supplying its destination
 * set, add-on set and required features. Per-item prices are 43 for all four regions and ignore
 * add-ons; the flat price depends on the region. Any other region makes both price methods throw
 * IllegalArgumentException with destination.toString() as message.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class StandardLetterPricing extends FlatLetterPricing {

    @Override
    public Set<ProductOption> getRequiredFeatures() {
        // Builds a new set on each call naming both BRIEFE_ZUM_KILOTARIF_RABATT variants as
        // required features.
        return EnumSet.of(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI,
                ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG);
    }

    @Override
    public Money calculatePrice(Region destination,
            Collection<ProductOption> addOns) {
        switch (destination) {
            case EUROPA_EU:
            case EUROPA_NON_EU:
            case WELT_LAND:
            case WELT_LUFT:
                return Money.valueOf(43L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        // WELT_LUFT costs 1700 flat, twice the 850 of the other three regions.
        switch (destination) {
            case EUROPA_EU:
            case EUROPA_NON_EU:
            case WELT_LAND:
                return Money.valueOf(850L);
            case WELT_LUFT:
                return Money.valueOf(1700L);
            default:
                throw new IllegalArgumentException(destination.toString());
        }
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        // Leaves the decision to the region's own isAllowed, independent of
        // getAllowedDestinations.
        return destination.isAllowed();
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.RUECKSCHEIN,
                ProductOption.EIGENHAENDIG, ProductOption.NACHNAHME_INTERNATIONAL_NON_EU,
                ProductOption.NACHNAHME_INTERNATIONAL_EU,
                ProductOption.EILSENDUNG_INTERNATIONAL);
    }

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.EUROPA_EU, Region.EUROPA_NON_EU, Region.WELT_LUFT, Region.WELT_LAND);
    }

}
