/*
 * Keeps InternationalPriorityTariff's prices and regions but leaves EILSENDUNG_INTERNATIONAL out
 * of the add-ons. InternationalTariffV4 and its subclasses inherit this set of four options.
 */
package de.syrezo.tariff;

import static de.syrezo.rubens.project.ProductOption.EIGENHAENDIG;
import static de.syrezo.rubens.project.ProductOption.EINSCHREIBEN;
import static de.syrezo.rubens.project.ProductOption.NACHNAHME_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductOption.RUECKSCHEIN;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class InternationalBasicServicesTariff extends InternationalPriorityTariff {

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(EINSCHREIBEN, EIGENHAENDIG, RUECKSCHEIN, NACHNAHME_INTERNATIONAL);
    }

}
