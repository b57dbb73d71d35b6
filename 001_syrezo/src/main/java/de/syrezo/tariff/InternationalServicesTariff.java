/*
 * InternationalTariff with a single NACHNAHME_INTERNATIONAL add-on instead of EuTariff's EU/non-EU
 * pair. Prices, flat prices and destinations come from InternationalTariff unchanged.
 */
package de.syrezo.tariff;

import static de.syrezo.rubens.project.ProductOption.EIGENHAENDIG;
import static de.syrezo.rubens.project.ProductOption.EILSENDUNG_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductOption.EINSCHREIBEN;
import static de.syrezo.rubens.project.ProductOption.NACHNAHME_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductOption.RUECKSCHEIN;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class InternationalServicesTariff extends InternationalTariff {

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(EINSCHREIBEN, EIGENHAENDIG, RUECKSCHEIN, NACHNAHME_INTERNATIONAL, EILSENDUNG_INTERNATIONAL);
    }

}
