/*
 * Variant of SmallParcelRateTable that raises the zero-class threshold to 5000 g. It narrows the
 * add-ons to two and drops ZL_FREIMACHUNG from the allowed services. Destinations still come from
 * ExtendedDomesticRateTable, so every region is allowed.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.postage.Percentage;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SmallParcelRateTableV2 extends SmallParcelRateTable implements ExtendedTariffProvider {
    /**
     * Its own map holds the same four entries as the parent's. The parent's map is private, so
     * getRateClass here reads only this one.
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
                ProductOption.NICHT_AUTOMATIONSFAEHIG);
    }

    @Override
    public Percentage getRateClass(ProductOption service, ShipmentFormat format, int weightGrams) {
        Percentage mwstClass = RATE_CLASSES.get(service);
        // Between 4000 and 4999 g the result differs from the parent's: PAL_LR at 4500 g gives 0
        // here but 5 there.
        if (weightGrams < 5000 || mwstClass == null) {
            mwstClass = Percentage.ofHundredths(0);
        }
        return mwstClass;
    }

    @Override
    public Set<ProductOption> getAllowedServices() {
        return EnumSet.of(ProductOption.BEH_LR,
                ProductOption.BEH_PLZ,
                ProductOption.PAL_LZ,
                ProductOption.PAL_LR,
                ProductOption.AUFZAHLUNGEN,
                ProductOption.DV_FREIMACHUNG
        );
    }
}
