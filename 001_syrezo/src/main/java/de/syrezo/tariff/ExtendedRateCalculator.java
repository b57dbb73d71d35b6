/*
 * Uses the same region switch as BaseRateCalculator with higher fixed amounts. The result still
 * goes through the inherited applyCreativeFee together with the options.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;

public class ExtendedRateCalculator extends BaseRateCalculator implements ExtendedTariffProvider {

    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        Money price;
        switch (transportService){
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
                // Economy and AUFZAHLUNGEN cost 57, against 51 in the base class; priority costs
                // 60.
                price = Money.of(57L);
                break;
            case INTERNATIONAL_PRIORITY:
                price = Money.of(60L);
                break;
            default:
                // Any other region throws.
                throw new IllegalArgumentException("Unsupported transport service:" + transportService);
        }
        return applyCreativeFee(price, options);
    }
}
