/*
 * Keeps InternationalTariffV7's prices and regions but drops NACHNAHME_INTERNATIONAL from the
 * add-ons it inherits through InternationalBasicServicesTariff.
 */
package de.syrezo.tariff;

import static de.syrezo.rubens.project.ProductOption.EIGENHAENDIG;
import static de.syrezo.rubens.project.ProductOption.EINSCHREIBEN;
import static de.syrezo.rubens.project.ProductOption.RUECKSCHEIN;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class BasicServicesTariff extends InternationalTariffV7 {

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(EINSCHREIBEN, EIGENHAENDIG, RUECKSCHEIN);
    }

}
