/*
 * Builds on PriorityRateCalculator with 65 for economy and AUFZAHLUNGEN and 70 for priority. It
 * then hands the amount and options to applyCreativeFee.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;

public class SurchargeRateCalculator extends PriorityRateCalculator {
    @Override
    public Money calculatePrice(Region transportService, Collection<ProductOption> options) {
        Money price;
        switch (transportService) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
                // This is three above PriorityRateCalculator's 62, and priority is four above its
                // 66.
                price = Money.of(65L);
                break;
            case INTERNATIONAL_PRIORITY:
                price = Money.of(70L);
                break;
            default:
                // Unlisted regions throw.
                throw new IllegalArgumentException("Unsupported transport service:" + transportService);
        }
        return applyCreativeFee(price, options);
    }
}
