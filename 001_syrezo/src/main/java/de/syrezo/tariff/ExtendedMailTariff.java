/*
 * Replaces five registered-mail option fees in cents and the international registered surcharge,
 * and passes every other option to RegisteredMailTariff and its superclasses. PriorityMailTariff
 * overrides again and falls back here.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

public class ExtendedMailTariff extends RegisteredMailTariff implements ExtendedTariffProvider {

    public ExtendedMailTariff() {
    }

    @Override
    protected Money baseFeeFor(ProductType productType, ProductOption service) {
        // PRIO_NATIONAL is first priced at this level; EINSCHREIBEN stays 250 as in the
        // superclass, while RUECKSCHEIN, EIGENHAENDIG and EINSCHREIBEN_EINWURF rise from 215 to
        // 220.
        switch (service) {
            case PRIO_NATIONAL:
                    return Money.ofCents(100L);
            case EINSCHREIBEN:
                return Money.ofCents(250L);
            case RUECKSCHEIN:
                return Money.ofCents(220L);
            case EIGENHAENDIG:
                return Money.ofCents(220L);
            case EINSCHREIBEN_EINWURF:
                return Money.ofCents(220L);
            default:
                return super.baseFeeFor(productType, service);
        }
    }

    @Override
    protected Money additionalFee(ProductType productType, ProductOption service) {
        // Only international EINSCHREIBEN gets 100 cents here; domestic EINSCHREIBEN and all other
        // options use the inherited additionalFee.
        if (productType.isInternational() && ProductOption.EINSCHREIBEN.equals(service)) {
            return Money.ofCents(100);
        }
        return super.additionalFee(productType, service);
    }
}
