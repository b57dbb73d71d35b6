/*
 * Reuses the extended national tariff and reports itself always active.
 */
package de.syrezo.tariff;

public class EligibleNationalTariff extends NationalTariffExtended implements TariffProvider {

    @Override
    public boolean isActive() {
        return true;
    }

}
