/*
 * Reuses DomesticRateTable's weight and service lookup but accepts every destination region. Its
 * allowed-services set repeats the parent's seven options.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.EnumSet;
import java.util.Set;

public class ExtendedDomesticRateTable extends DomesticRateTable  {

    @Override
    public boolean isDestinationAllowed(Region destination) {
        // Overrides the parent's unconditional false, so any region passes.
        return true;
    }

    @Override
    public Set<ProductOption> getAllowedServices() {
        return EnumSet.of(
                ProductOption.BEH_LR,
                ProductOption.BEH_PLZ,
                ProductOption.PAL_LZ,
                ProductOption.PAL_LR,
                ProductOption.AUFZAHLUNGEN,
                ProductOption.DV_FREIMACHUNG,
                ProductOption.ZL_FREIMACHUNG
        );
    }
}
