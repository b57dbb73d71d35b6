/*
 * Extended domestic table with a map-based rate lookup and five add-ons. Weights under 4000 g and
 * services missing from the map get a zero class. Format is ignored.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.postage.Percentage;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class SmallParcelRateTable extends ExtendedDomesticRateTable
{
    /**
     * Filled once by the static block, and holds only the four base services.
     */
    private final static Map<ProductOption, Percentage> RATE_CLASSES = new HashMap<>();
    static {
        RATE_CLASSES.put(ProductOption.BEH_LR, Percentage.ofHundredths(5));
        RATE_CLASSES.put(ProductOption.BEH_PLZ, Percentage.ofHundredths(6));
        RATE_CLASSES.put(ProductOption.PAL_LZ, Percentage.ofHundredths(2));
        RATE_CLASSES.put(ProductOption.PAL_LR, Percentage.ofHundredths(5));
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(ProductOption.DIALOGPOST_EASY,
                ProductOption.NICHT_AUTOMATIONSFAEHIG,
                ProductOption.SCHNELL,
                ProductOption.SCHNELL_GROBSORTIERT,
                ProductOption.TERMIN);
    }

    @Override
    public Percentage getRateClass(ProductOption service, ShipmentFormat format, int weightGrams) {
        Percentage mwstClass = RATE_CLASSES.get(service);
        // Example: BEH_PLZ gives 6 at 4000 g and 0 at 3999 g. AUFZAHLUNGEN always gives 0 here,
        // where DomesticRateTable throws.
        if (weightGrams < 4000 || mwstClass == null) {
            mwstClass = Percentage.ofHundredths(0);
        }
        return mwstClass;
    }
}
