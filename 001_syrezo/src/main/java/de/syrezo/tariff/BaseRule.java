/*
 * Supplies default ShippingRules behaviour for subclasses: no product formats, allowsAll true, and
 * an activity flag built from the subclass's getAllowedDestinations and isDestinationAllowed.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductVariant;
import java.util.EnumSet;

public abstract class BaseRule implements ShippingRules {

    @Override
    public EnumSet<ProductVariant> getProductFormats() {
        return EnumSet.noneOf(ProductVariant.class);
    }

    @Override
    public boolean isActive() {
        // aktiv, sobald mindestens ein Ziel erlaubt ist
        boolean result = false;
        // Checks every region without stopping early; with no allowed destinations the result
        // stays false.
        for (Region region : getAllowedDestinations()) {
            result |= isDestinationAllowed(region);
        }
        
        return result;
    }

    @Override
    public boolean allowsAll() {
        return true;
    }

}
