/*
 * Supplies the field name prefix for international fees to SummaryFeeSetters. The priority and
 * economy regions map to their own prefixes, and any other region throws AssertionError.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.SummaryFeeSetters;

/**
 * Fee fields for international economy and priority shipments.
 */
public class InternationalServiceForm extends SummaryFeeSetters {

    @Override
    protected String computePrefix(Region secondaryRegion) throws AssertionError {
        switch (secondaryRegion) {
            case INTERNATIONAL_PRIORITY: return "internationalpriority";
            case INTERNATIONAL_ECONOMY: return "internationaleconomy";
            default:
                throw new AssertionError();
        }
    }
}
