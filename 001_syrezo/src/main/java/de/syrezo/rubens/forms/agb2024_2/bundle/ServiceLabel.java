/*
 * Supplies the prefix that SummaryFeeSetters requests through computePrefix, and supports only the
 * international region.
 */
package de.syrezo.rubens.forms.agb2024_2.bundle;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.SummaryFeeSetters;

public class ServiceLabel extends SummaryFeeSetters {

    @Override
    protected String computePrefix(Region bundleOrder) throws AssertionError {
        switch (bundleOrder){
            case INTERNATIONAL:{
                return "international";
            }
        }
        throw new AssertionError();
    }

}
