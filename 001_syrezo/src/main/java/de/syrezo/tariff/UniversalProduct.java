/*
 * Product like DomesticProduct whose destination check accepts every region.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;

public class UniversalProduct extends DomesticProduct {

    @Override
    public boolean isDestinationAllowed(Region destination) {
        return true;
    }

}
