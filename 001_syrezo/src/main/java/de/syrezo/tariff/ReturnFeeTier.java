/*
 * Sets the international per-item price to 64 cents and adds a flat price of 1007 cents. It keeps
 * the add-on options and zero handling fee inherited from its parents, and other regions throw
 * IllegalArgumentException.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class ReturnFeeTier extends ServiceOptionTier implements ExtendedTariffProvider {

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        switch (region) {
            case INTERNATIONAL:
                return Money.fromCents(64L);
            default:
                throw new IllegalArgumentException(region.toString());
        }
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        switch (region) {
            case INTERNATIONAL:
                return Money.fromCents(1007L);
            default:
                throw new IllegalArgumentException(region.toString());
        }
    }

}
