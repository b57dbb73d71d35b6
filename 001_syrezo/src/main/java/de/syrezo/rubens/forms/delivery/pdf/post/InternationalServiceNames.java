/*
 * Maps the two international regions to their sum field names. Any other region throws
 * AssertionError, so only these two may be passed in.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.delivery.pdf.summary.SummaryFieldsBase;

public class InternationalServiceNames extends SummaryFieldsBase {
	
	@Override
	protected String resolveSumName(Region region) throws AssertionError {
		switch (region) {
		case INTERNATIONAL_ECONOMY: return "internationaleconomy";
		case INTERNATIONAL_PRIORITY: return "internationalpriority";
		default: throw new AssertionError();
		}
	}
}
