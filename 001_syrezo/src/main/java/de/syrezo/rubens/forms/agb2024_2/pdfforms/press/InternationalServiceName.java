/*
 * Maps each of the four international regions to the field prefix that SummaryFeeSetters uses for
 * its fee fields.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.SummaryFeeSetters;

public class InternationalServiceName extends SummaryFeeSetters {

	@Override
	protected String computePrefix(Region region) {
		// Any other region throws AssertionError, so only these four regions can be used with this
		// class.
		switch (region) {
		case INTERNATIONAL_ECONOMY_EU: return "internationaleconomyeu";
		case INTERNATIONAL_PRIORITY_EU: return "internationalpriorityeu";
		case INTERNATIONAL_ECONOMY_NON_EU: return "internationaleconomynoneu";
		case INTERNATIONAL_PRIORITY_NON_EU: return "internationalprioritynoneu";
		default: throw new AssertionError();
		}
	}

}
