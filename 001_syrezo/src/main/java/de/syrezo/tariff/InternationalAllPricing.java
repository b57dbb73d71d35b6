/*
 * Parcel tariff for the undivided INTERNATIONAL_PRIORITY and INTERNATIONAL_ECONOMY regions,
 * replacing the EU and non-EU split of InternationalEconomyPricing. It prices per item with the
 * KREATIV handling fee and prices flat without it. Regions outside its cases throw
 * IllegalArgumentException.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class InternationalAllPricing extends InternationalEconomyPricing {

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.INTERNATIONAL_PRIORITY, Region.INTERNATIONAL_ECONOMY, Region.AUFZAHLUNGEN);
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        // Accepts every region, so a region that passes this check can still hit the
        // IllegalArgumentException in the price methods if they do not list it.
        return true;
    }

    @Override
    public Set<ProductOption> includedOptions() {
        return EnumSet.of(ProductOption.INFOPOST_INT_RABATT);
    }

    @Override
    public Money calculatePrice(Region destination, Collection<ProductOption> addOns) {
        Money price;
        // Example: INTERNATIONAL_PRIORITY with KREATIV gives 45 plus 7, so 52; AUFZAHLUNGEN falls
        // through to the economy amount of 43.
        switch (destination) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
                price = Money.valueOf(43L);
                break;
            case INTERNATIONAL_PRIORITY:
                price = Money.valueOf(45L);
                break;
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
        return applyCreativeFee(price, addOns);
    }

    @Override
    public Money calculateFlatPrice(Region destination) {
        switch (destination) {
            case AUFZAHLUNGEN:
            case INTERNATIONAL_ECONOMY:
            case INTERNATIONAL_PRIORITY:
                return Money.valueOf(750L);
            default:
                throw new IllegalArgumentException("Unsupported transport service:" + destination);
        }
    }

}
