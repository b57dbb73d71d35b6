/*
 * Narrows the allowed add-ons to EINSCHREIBEN, RUECKSCHEIN and EIGENHAENDIG, dropping
 * NACHNAHME_INTERNATIONAL. Prices come from its parent.
 */
package de.syrezo.tariff;

import java.util.EnumSet;
import de.syrezo.rubens.project.ProductOption;

public class SmallServiceOptionTier extends SmallWeightBreakTier {

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.RUECKSCHEIN, ProductOption.EIGENHAENDIG);
    }

}
