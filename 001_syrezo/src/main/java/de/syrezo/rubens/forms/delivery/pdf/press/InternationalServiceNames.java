/*
 * Gives the summary base a key name for each of the four international regions. Any other region
 * throws AssertionError, so only these four may be passed to a form using this class.
 */
package de.syrezo.rubens.forms.delivery.pdf.press;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.delivery.pdf.summary.SummaryFieldsBase;

public class InternationalServiceNames extends SummaryFieldsBase {
    @Override
    protected String resolveSumName(final Region region) {
        // A null region fails the switch with NullPointerException before any case is reached.
        switch (region) {
            case INTERNATIONAL_ECONOMY_EU:
                return "internationaleconomyeu";
            case INTERNATIONAL_PRIORITY_EU:
                return "internationalpriorityeu";
            case INTERNATIONAL_ECONOMY_NON_EU:
                return "internationaleconomynoneu";
            case INTERNATIONAL_PRIORITY_NON_EU:
                return "internationalprioritynoneu";
            default:
                throw new AssertionError();
        }
    }
}
