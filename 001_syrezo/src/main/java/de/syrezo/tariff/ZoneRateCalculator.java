/*
 * Subclass of SurchargeRateCalculator that prices economy and AUFZAHLUNGEN at 68 and priority at
 * 73 before applyCreativeFee. HeavyRateCalculator extends it.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;

public class ZoneRateCalculator extends SurchargeRateCalculator {
    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        Money price;
        switch (transportService) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
                price = Money.of(68L);
                break;
            case INTERNATIONAL_PRIORITY:
                price = Money.of(73L);
                break;
            default:
                // Unlike its parent, the message uses getDisplayName, so it shows the display text
                // instead of the constant.
                throw new IllegalArgumentException("Unsupported transport service: " +
                        transportService.getDisplayName());
        }
        return applyCreativeFee(price, options);
    }
}
