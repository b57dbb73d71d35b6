/*
 * Sits between ExtendedMailTariff and PickupTariff. It raises three base fees and lowers the
 * international registered surcharge, and sends unmatched options to ExtendedMailTariff.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

public class PriorityMailTariff extends ExtendedMailTariff {

    public PriorityMailTariff() {
    }

    @Override
    protected Money baseFeeFor(ProductType productType, ProductOption service) {
        // RUECKSCHEIN and EIGENHAENDIG are not listed, so they keep ExtendedMailTariff's 220
        // cents.
        switch (service) {
            case PRIO_NATIONAL:
                return Money.ofCents(110);
            case EINSCHREIBEN:
                return Money.ofCents(265L);
            case EINSCHREIBEN_EINWURF:
                return Money.ofCents(235L);
            default:
                return super.baseFeeFor(productType, service);
        }
    }

    @Override
    protected Money additionalFee(ProductType productType, ProductOption service) {
        // Returns 85 instead of the 100 that ExtendedMailTariff would give, so this check must run
        // before the call to super.
        if (productType.isInternational() && ProductOption.EINSCHREIBEN.equals(service)) {
            return Money.ofCents(85);
        }
        return super.additionalFee(productType, service);
    }

}
