/*
 * Sits above ExtendedRateCalculator, with the same region switch and the same hand-off to
 * applyCreativeFee. Economy and AUFZAHLUNGEN cost 62, and priority costs 66.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;

public class PriorityRateCalculator extends ExtendedRateCalculator {

    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        Money price;
        switch (transportService){
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
                // This is 5 above ExtendedRateCalculator's 57.
                price = Money.of(62L);
                break;
            case INTERNATIONAL_PRIORITY:
                price = Money.of(66L);
                break;
            default:
                // Unlisted regions throw, with the region's toString in the message.
                throw new IllegalArgumentException("Unsupported transport service:" + transportService);
        }
        return applyCreativeFee(price, options);
    }

}
