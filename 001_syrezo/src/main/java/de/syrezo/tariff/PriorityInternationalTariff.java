/*
 * Accepts every region, though inherited prices cover only INTERNATIONAL and AUFZAHLUNGEN.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;

public class PriorityInternationalTariff extends InternationalLetterTariff {
    @Override
    public boolean isDestinationAllowed(Region region) {
        return true;
    }
}
