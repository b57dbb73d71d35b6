/*
 * Parcel tariff that keeps everything of InternationalAllPricing except two things: a flat price
 * of 800 for its three regions, and a weight limit of 50 instead of the 500 from
 * StandardParcelPricing.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;

public class InternationalPremiumPricing extends InternationalAllPricing implements ParcelPricing {

    @Override
    public Money calculateFlatPrice(Region destination) {
        switch (destination) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
            case INTERNATIONAL_PRIORITY:
                return Money.valueOf(800L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
    }

    @Override
    public int weightLimit() {
        return 50;
    }

}
