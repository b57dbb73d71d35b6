/*
 * Rate classes depend on shipment format as well as service, with a 5000 g threshold. Add-ons and
 * allowed services come from SmallParcelRateTableV2.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.postage.Percentage;
import de.syrezo.franking.fee.ShipmentFormat;

public class SmallParcelGrossRateTable extends SmallParcelRateTableV2 implements ExtendedTariffProvider {
    @Override
    public Percentage getRateClass(ProductOption service, ShipmentFormat format, int weightGrams) {
        Percentage mwstClass;
        switch (service) {
            case BEH_LR:
                if (ShipmentFormat.GROSS == format){
                    // Only BEH_LR looks at format: GROSS gives 4, and any other format, null
                    // included, gives 5.
                    mwstClass = Percentage.ofHundredths(4);
                } else {
                    mwstClass = Percentage.ofHundredths(5);
                }
                break;
            case BEH_PLZ:
                mwstClass = Percentage.ofHundredths(5);
                break;
            case PAL_LZ:
                mwstClass = Percentage.ofHundredths(2);
                break;
            case PAL_LR:
                mwstClass = Percentage.ofHundredths(5);
                break;
            default:
                // Unlisted services do not throw, because the null is replaced by zero below.
                mwstClass = null;
        }
        // Example: PAL_LZ at 6000 g gives 2, and at 4999 g it gives 0.
        if (weightGrams < 5000 || mwstClass == null) {
            mwstClass = Percentage.ofHundredths(0);
        }
        return mwstClass;
    }
}
