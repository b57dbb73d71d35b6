/*
 * Summary fields that name only the international region; resolveSumName rejects every other
 * region.
 */
package de.syrezo.rubens.forms.dispatch.sheets;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.delivery.pdf.summary.SummaryFieldsBase;

public class ServiceLabel extends SummaryFieldsBase {

    @Override
    protected String resolveSumName(final Region order)
            throws AssertionError {
        // A null order throws from the switch itself before the default branch is reached.
        switch (order) {
            case INTERNATIONAL:
                return "international";
            default:
                throw new AssertionError();
        }
    }
}
