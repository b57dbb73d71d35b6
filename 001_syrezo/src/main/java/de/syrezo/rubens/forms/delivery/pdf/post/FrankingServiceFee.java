/*
 * Adds a franking service value to the postage-due and tax fields inherited through
 * PostageDueFees.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

public class FrankingServiceFee extends PostageDueFees {
	
	private static final String FRANKIERSERVICE = "frankierservice";

	public void setFrankierservice(String frankierservice) {
		setValue(FRANKIERSERVICE, frankierservice);
	}
}
