/*
 * Adds a discount rate and a taxable-discount value to the franking service, postage-due and tax
 * fields it inherits.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.postage.Percentage;
import de.syrezo.rubens.util.NumberFormatter;

public class DiscountRateForm extends FrankingServiceFee {
	
	private static final String DISCOUNT_RATE = "discountrate";
	private static final String DISCOUNT_SUBJECT_TO_TAX = "discountsubjecttotax";

	public void setDiscountRate(Percentage discount) {
		// Rounds via roundedPercent and formats the result as text; a null discount throws
		// NullPointerException.
		setValue(DISCOUNT_RATE, NumberFormatter.format(discount.roundedPercent()));
	}
	
	public void setDiscountSubjectToTax(String discountSubjectToTax) {
		setValue(DISCOUNT_SUBJECT_TO_TAX, discountSubjectToTax);
	}
}
