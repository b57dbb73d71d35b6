/*
 * Tariff for Europe by land or by air, each in an EU and a non-EU variant, plus WELT_STANDARD and
 * WELT_LUFT. It overrides both of DiscountedTariff's price methods and splits the international
 * NACHNAHME option into EU and non-EU variants. Destination eligibility depends on the region's
 * own isEu flag. BaseTariff regions such as EUROPA_LAND and WELT_SAL throw
 * IllegalArgumentException in both price methods here.
 */
package de.syrezo.tariff;

import static de.syrezo.franking.fee.Region.EUROPA_LAND_EU;
import static de.syrezo.franking.fee.Region.EUROPA_LAND_NON_EU;
import static de.syrezo.franking.fee.Region.EUROPA_LUFT_EU;
import static de.syrezo.franking.fee.Region.EUROPA_LUFT_NON_EU;
import static de.syrezo.rubens.project.ProductOption.EIGENHAENDIG;
import static de.syrezo.rubens.project.ProductOption.EILSENDUNG_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductOption.EINSCHREIBEN;
import static de.syrezo.rubens.project.ProductOption.NACHNAHME_INTERNATIONAL_EU;
import static de.syrezo.rubens.project.ProductOption.NACHNAHME_INTERNATIONAL_NON_EU;
import static de.syrezo.rubens.project.ProductOption.RUECKSCHEIN;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.EnumSet;

public class EuTariff extends DiscountedTariff {
    /**
     * Package-private; InternationalTariff and later subclasses reach it through their implicit
     * constructors.
     */
    EuTariff() {
        super();
    }

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // EU and non-EU variants share one price by fall-through: EUROPA_LUFT_NON_EU falls into
        // EUROPA_LUFT_EU and yields 70. Options are ignored.
        switch (region) {
            case EUROPA_LAND_EU:
            case EUROPA_LAND_NON_EU:
                return Money.of(50L);
            case EUROPA_LUFT_EU:
            case EUROPA_LUFT_NON_EU:
                return Money.of(70L);
            case WELT_STANDARD: return Money.of(50L);
            case WELT_LUFT: return Money.of(70L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        // Flat prices match DiscountedTariff's for the matching older regions, so both land
        // variants cost 450 as EUROPA_LAND does there.
        switch (region) {
            case EUROPA_LAND_EU:
            case EUROPA_LAND_NON_EU:
                return Money.of(450L);
            case EUROPA_LUFT_EU:
            case EUROPA_LUFT_NON_EU:
                return Money.of(550L);
            case WELT_STANDARD: return Money.of(480L);
            case WELT_LUFT: return Money.of(650L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }
    }


    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(EINSCHREIBEN, EIGENHAENDIG, RUECKSCHEIN,
                NACHNAHME_INTERNATIONAL_EU, NACHNAHME_INTERNATIONAL_NON_EU, EILSENDUNG_INTERNATIONAL);
    }

    @Override
    public boolean isDestinationAllowed(Region region) {
        return region.isEu();
    }
    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(EUROPA_LAND_EU, EUROPA_LUFT_EU, EUROPA_LAND_NON_EU, EUROPA_LUFT_NON_EU, Region.WELT_STANDARD, Region.WELT_LUFT);
    }

}
