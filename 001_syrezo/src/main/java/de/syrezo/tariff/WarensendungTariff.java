/*
 * Adds one fee, ZUSATZ_WARENSENDUNG_1000 at 85 cents, and otherwise uses PickupTariff's fees and
 * supported options unchanged.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

public class WarensendungTariff extends PickupTariff {

    @Override
    protected Money baseFeeFor(ProductType productType, ProductOption service) {
        switch (service) {
            case ZUSATZ_WARENSENDUNG_1000:
                return Money.ofCents(85);
            default:
                return super.baseFeeFor(productType, service);
        }
    }
}
