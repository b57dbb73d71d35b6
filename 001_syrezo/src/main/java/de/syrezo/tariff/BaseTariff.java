/*
 * Root tariff for the regions EUROPA_LAND, EUROPA_LUFT, WELT_SAL and WELT_LUFT. It gives a fixed
 * per-item price and a fixed flat price per region, plus the allowed add-on options and
 * destinations. Subclasses override these methods to change prices, regions or options.
 * Unsupported regions fail with IllegalArgumentException.
 */
package de.syrezo.tariff;

import static de.syrezo.franking.fee.Region.EUROPA_LAND;
import static de.syrezo.franking.fee.Region.EUROPA_LUFT;
import static de.syrezo.franking.fee.Region.WELT_LUFT;
import static de.syrezo.franking.fee.Region.WELT_SAL;
import static de.syrezo.rubens.project.ProductOption.EIGENHAENDIG;
import static de.syrezo.rubens.project.ProductOption.EILSENDUNG_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductOption.EINSCHREIBEN;
import static de.syrezo.rubens.project.ProductOption.NACHNAHME_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductOption.RUECKSCHEIN;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.EnumSet;

public class BaseTariff extends BaseRule implements FeeCalculator {

    /**
     * Package-private no-argument constructor, which subclasses such as DiscountedTariff call.
     */
    BaseTariff() {
    }

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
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

            case EUROPA_LAND: return Money.of(400L);
            case EUROPA_LUFT: return Money.of(500L);
            case WELT_SAL: return Money.of(430L);
            case WELT_LUFT: return Money.of(600L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + region);
        }    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(EINSCHREIBEN, EIGENHAENDIG, RUECKSCHEIN, NACHNAHME_INTERNATIONAL, EILSENDUNG_INTERNATIONAL);
    }

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(EUROPA_LAND, EUROPA_LUFT, WELT_SAL, WELT_LUFT);
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        return false;
    }
}
