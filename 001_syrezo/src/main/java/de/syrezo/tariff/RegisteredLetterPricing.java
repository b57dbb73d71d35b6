/*
 * Letter tariff identical to InternationalOnlyLetterPricing except for its add-on set, which names
 * a single NACHNAHME_INTERNATIONAL in place of the EU and non-EU variants listed by
 * StandardLetterPricing.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import java.util.EnumSet;

public class RegisteredLetterPricing extends InternationalOnlyLetterPricing {

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(ProductOption.EINSCHREIBEN,
                ProductOption.RUECKSCHEIN, ProductOption.EIGENHAENDIG,
                ProductOption.NACHNAHME_INTERNATIONAL, ProductOption.EILSENDUNG_INTERNATIONAL);
    }

}
